/*
 * Holds the arguments for one interstitial placement lookup and forwards them to
 * advRequest.loadAdPlacement.
 */
package app.di

import app.ad.AdFormat
import com.solnoza.xfxsjsb.MainActivity
import com.zq.zqbao.data.remote.model.AdPlacementData

class InterstitialFetch(
    private val activity: MainActivity,
    private val codeId: String,
    private val userId: Int,
    private val adTag: String,
    private val reason: String
) {
    /**
     * The lookup's result, including null, is returned unchecked.
     */
    suspend fun fetch(): AdPlacementData? = activity.advRequest.loadAdPlacement(AdFormat.INTERSTITIAL, codeId, false, userId, adTag, reason)
}
