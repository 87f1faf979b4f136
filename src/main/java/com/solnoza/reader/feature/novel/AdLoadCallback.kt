/*
 * Routes ad SDK success and failure events to different consumers chosen by the integer kind, with
 * target and callback holding kind-specific objects that are cast on each event. Kind 1, also
 * built by the secondary constructor, resumes a suspended coroutine with true on success or false
 * on failure. Kind 2 drives the splash flow: success mounts the loaded splash view into the given
 * FrameLayout, and failure marks the SplashViewModel failed. Kind 0 only reports failure to a
 * NovelViewModel; kind 3 and any other kind invoke an AdLoadedCallback on success and an
 * AdMessageCallback on failure. Pairing a kind with the wrong argument types throws
 * ClassCastException at the first event.
 */
package com.solnoza.reader.feature.novel

import app.ad.AdCallback
import app.ad.AdEvent
import app.ad.AdType
import app.ad.GroMoreAdManager
import ads.SplashAdShowListener
import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import callbacks.AdLoadedCallback
import webbridge.AdMessageCallback
import com.zq.zqbao.feature.caipu.CaipuLambda
import com.zq.zqbao.feature.fuli.AdShowResultCallback
import com.zq.zqbao.feature.splash.SplashFinishedState
import com.zq.zqbao.feature.splash.SplashLoadJob
import com.zq.zqbao.feature.splash.SplashState
import com.zq.zqbao.feature.splash.SplashViewModel
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.coroutines.resume

/** Ad callback shared by several placements; [kind] selects which placement it serves. */
class AdLoadCallback(
    val kind: Int,
    val target: Any,
    val callback: Any
) : AdCallback {

    /**
     * Puts the code id in target and the continuation in callback, matching the casts in both
     * kind-1 branches.
     */
    constructor(continuation: CancellableContinuation<Boolean>, codeId: String) : this(1, codeId, continuation)

    override fun onSuccess() {
        when (this.kind) {
            0 -> {}
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val cont = this.callback as CancellableContinuation<Boolean>
                // The isActive check stops a cancelled or already-resumed continuation from being
                // resumed again, which would throw.
                if (cont.isActive) {
                    cont.resume(true)
                }
            }
            2 -> {
                val vm = this.target as SplashViewModel
                // Once the splash has finished nothing more is shown, so returning here leaves the
                // container untouched.
                if (vm.splashAdState.value is SplashFinishedState) return
                vm.splashState = SplashState.Showing
                vm.viewModelScope.launch(block = SplashLoadJob(vm))
                val adView: FrameLayout = this.callback as FrameLayout
                val showCallback = AdShowResultCallback(vm, 1)
                val onFinished = CaipuLambda(vm, 7)
                val adManager = vm.advHelper
                val activity: Activity? = GroMoreAdManager.unwrapActivity(adView.context)
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    // Only a live activity is stored, and weakly, so the manager does not keep a
                    // finished activity alive.
                    adManager.rewardActivityRef = WeakReference(activity)
                }
                val splashAd = adManager.splashAd
                if (splashAd == null) {
                    // With no loaded splash ad, failure goes to the show callback and the finish
                    // action still runs, so the splash flow ends.
                    showCallback.onFail(-1, "开屏广告未加载")
                    onFinished.invoke()
                } else {
                    val adType = AdType.SPLASH
                    val sessionId = adManager.getOrCreateSessionId(adType)
                    adManager.reportNoBlock(adType, AdEvent.SHOW_START, sessionId)
                    splashAd.setSplashAdListener(SplashAdShowListener(adManager, sessionId, showCallback, onFinished, activity))
                    val splashView = splashAd.splashView
                    if (splashView != null) {
                        (splashView.parent as? ViewGroup)?.removeView(splashView)
                        adView.removeAllViews()
                        adView.addView(splashView)
                    } else {
                        // Clearing the stored ad stops a later show from reusing an ad that has no
                        // view.
                        adManager.splashAd = null
                        showCallback.onFail(-1, "开屏广告视图为空")
                        onFinished.invoke()
                    }
                }
            }
            3 -> {
                (this.target as AdLoadedCallback).invoke()
            }
            else -> (this.target as AdLoadedCallback).invoke()
        }
    }

    private fun onRetry() {}

    override fun onFail(code: Int, msg: String) {
        when (this.kind) {
            0 -> {
                DebugLog.v("小说红包宝箱激励广告展示失败: source=${this.target as String}, code=$code, msg=$msg")
                (this.callback as NovelViewModel).showMessage("激励广告展示失败")
            }
            1 -> {
                DebugLog.v("激励视频加载失败: codeId=${this.target as String}, code=$code, msg=$msg")
                @Suppress("UNCHECKED_CAST")
                val cont = this.callback as CancellableContinuation<Boolean>
                if (cont.isActive) {
                    cont.resume(false)
                }
            }
            2 -> {
                DebugLog.v("开屏广告加载失败: code=$code, msg=$msg")
                (this.target as SplashViewModel).updateState(SplashState.Failed, "开屏广告加载失败: code=$code, msg=$msg", true)
            }
            3 -> {
                (this.callback as AdMessageCallback).invoke("Banner广告加载失败: " + msg)
            }
            else -> (this.callback as AdMessageCallback).invoke(msg)
        }
    }

    private fun onTimeout() {}

    private fun onCancel() {}

    private fun onExpire() {}

    private fun onDismiss() {}

    private fun onReset() {}

    override fun onComplete() {}

    // The singletons' holder (ComposableSingletons) names a stateless body by this class.
    companion object {
        /** The preview slot's body: nothing names what it shows, so it draws nothing. */
        @JvmField val INSTANCE: @androidx.compose.runtime.Composable () -> Unit = {}
    }
}
