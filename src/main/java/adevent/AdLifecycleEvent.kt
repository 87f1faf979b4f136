package adevent

import app.ad.AdEvent
import com.zq.zqbao.data.remote.model.AdPlacementData

/** One ad lifecycle event as the novel ViewModel's handleAdEvent reads it. */
data class AdLifecycleEvent(
    val type: AdEvent,
    val sceneId: String,
    val flowType: Int,
    val adPosition: String,
    val adSource: String,
    val codeId: String = "",
    val code: Int = 0,
    val reason: String = "",
    val skipReason: String = "",
    val placement: AdPlacementData? = null,
)
