package com.zq.zqbao.feature.fuli

import app.ad.AdCallback
import app.ad.GroMoreAdManager

/** The welfare pages' rewarded-video load as a callback ([FuliRequestAwaiter]). */
object FuliAdHelper {
    /** A loaded video: its code id and the flow it was loaded for. */
    data class AdPrepareResult(val codeId: String, val flowType: Int)

    interface LoadCallback {
        fun onLoaded(prepare: AdPrepareResult)
        fun onError(code: Int, message: String)
    }
}

/** Loads the rewarded video of [codeId] for flow [flowType] ([preload]: kept for a later show); [callback] tells how it went. */
fun GroMoreAdManager.loadRewardedAd(codeId: String, flowType: Int, callback: FuliAdHelper.LoadCallback, preload: Boolean) =
    loadRewardedVideo(codeId, 0, object : AdCallback {
        override fun onSuccess() = callback.onLoaded(FuliAdHelper.AdPrepareResult(codeId, flowType))
        override fun onFail(errorCode: Int, errorMsg: String) = callback.onError(errorCode, errorMsg)
        override fun onComplete() {}
    }, preload)
