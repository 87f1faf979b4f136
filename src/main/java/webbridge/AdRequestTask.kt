/*
 * Runs one banner or interstitial ad request, which the bridge posts to the game web view: kind 0
 * shows a banner, and any other value shows an interstitial. Both paths build a result callback
 * and an error callback tied to the same JS callback name. If the ad manager has no activity, the
 * request fails at once through the error callback. Otherwise the show or load work is launched in
 * the ad manager's coroutine scope, and for interstitials the SDK readiness check chooses between
 * showing and loading.
 */
package webbridge

import app.ad.AdSdkState

import gamead.BannerShowTask
import ad.interstitial.InterstitialLoadTask
import gamead.InterstitialShowTask

import kotlinx.coroutines.launch

/**
 * 封装横幅/插屏广告请求的 Runnable
 */
internal class AdRequestTask(
    private val bridge: GameJsBridge,
    private val sceneId: String,
    private val callbackName: String,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val adManager = bridge.adManager
                val onAdResult = AdLoadCallback(bridge, callbackName, 0)
                val onError = AdMessageCallback(bridge, callbackName, 1)
                val activity = adManager.activity
                // A null activity ends the request here: the JS callback gets a banner failure
                // with this message, and nothing is launched.
                if (activity == null) {
                    onError.invoke("Activity不可用")
                } else {
                    adManager.scope.launch(
                        block = BannerShowTask(null, activity, sceneId, adManager, onError, onAdResult)
                    )
                }
            }
            else -> {
                val adManager = bridge.adManager
                val onAdResult = AdLoadCallback(bridge, callbackName, 1)
                val onError = AdMessageCallback(bridge, callbackName, 0)
                // Reports a failed interstitial through notifyAdResult. Only the show task
                // receives this handler; the load path gets none.
                val onUnsupported = { bridge.jsCallHelper.notifyAdResult("interstitial", false) }
                val activity = adManager.activity
                if (activity == null) {
                    onError.invoke("Activity不可用")
                } else if (AdSdkState.isReady()) {
                    // 按 SDK 状态选择插屏展示流程
                    adManager.scope.launch(
                        block = InterstitialShowTask(sceneId, adManager, onError, activity, onUnsupported, onAdResult, null)
                    )
                } else {
                    // When the SDK is not ready, the interstitial goes through
                    // InterstitialLoadTask.load instead of the show task.
                    adManager.scope.launch(
                        block = { InterstitialLoadTask(sceneId, adManager, onError, activity, null, onAdResult).load() }
                    )
                }
            }
        }
    }
}
