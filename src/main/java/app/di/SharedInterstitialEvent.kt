/*
 * Holds one interstitial ad event's type, scene, position, codes, message and reason, with an
 * optional placement.
 */
package app.di

import com.zq.zqbao.data.remote.model.AdPlacementData

data class SharedInterstitialEvent(
    val type: AdPlacementType,
    val sceneId: String,
    val flowType: Int,
    val adPosition: String,
    val source: String,
    val codeId: String,
    val code: Int,
    val message: String,
    val reason: String,
    val placement: AdPlacementData?
)
