/*
 * Routes an ad SDK failure either back to a suspended coroutine or into the splash screen's
 * fallback, with kind choosing which type target is cast to.
 */
package com.zq.zqbao.feature.fuli

import app.ad.AdCallback
import com.zq.zqbao.feature.splash.SplashState
import com.zq.zqbao.feature.splash.SplashViewModel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 广告展示回调。
 * kind=0：展示失败时以 false 恢复 [target] 的 CancellableContinuation<Boolean>。
 * 其它 kind：开屏展示失败降级 —— [target] 为 SplashViewModel，设 splashState=Failed、
 * 补完进度并发出进入主页事件。
 * onSuccess/onComplete 为空操作。
 */
class AdShowResultCallback(
    private val target: Any,
    private val kind: Int,
) : AdCallback {
    override fun onSuccess() {}
    override fun onComplete() {}
    override fun onFail(code: Int, msg: String) {
        when (kind) {
            // The cast is unchecked, so a kind that does not match target's type throws
            // ClassCastException at failure time. The isActive check skips a continuation that is
            // already resumed or cancelled, because resuming it twice throws.
            0 -> (target as CancellableContinuation<Boolean>).let { if (it.isActive) it.resume(false) }
            else -> {
                (target as SplashViewModel).updateState(SplashState.Failed, "开屏广告展示失败: code=$code, msg=$msg，降级进入主页", true)
            }
        }
    }
}
