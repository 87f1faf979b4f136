package app.di

import android.app.Activity
import app.ad.AdCallback
import app.ad.GroMoreAdManager

/** A load listener told the placement id with each outcome (the main entry's preloads use it). */
interface KtNativeAdCallback {
    fun onAdLoaded(placementId: String, ad: Any)
    fun onAdLoadFailed(placementId: String, errorMessage: String)
    fun onAdRewarded(placementId: String, amount: Int, name: String)
    fun onAdClicked(placementId: String)
    fun onAdDismissed(placementId: String)
}

/** The ad layer's callback for one load of [codeId]: success and failure go to [callback]. */
internal fun KtNativeAdCallback.forLoad(codeId: String): AdCallback = object : AdCallback {
    override fun onSuccess() = onAdLoaded(codeId, codeId)
    override fun onFail(errorCode: Int, errorMsg: String) = onAdLoadFailed(codeId, errorMsg)
    override fun onComplete() {}
}

fun GroMoreAdManager.loadInterstitialAd(codeId: String, callback: KtNativeAdCallback, activity: Activity?) =
    loadInterstitialAd(codeId, callback.forLoad(codeId), activity)

/** A rewarded video loaded ahead of its show; [isExpress] and [width] are the SDK's defaults here. */
fun GroMoreAdManager.loadRewardedAd(codeId: String, userId: Int, callback: KtNativeAdCallback, isExpress: Boolean, width: Int?) =
    loadRewardedVideo(codeId, userId, callback.forLoad(codeId), preload = true)

/** The main entry's name for an interstitial load with the ad layer's callback. */
fun GroMoreAdManager.loadAd(codeId: String, callback: AdCallback, activity: Activity?) =
    loadInterstitialAd(codeId, callback, activity)
