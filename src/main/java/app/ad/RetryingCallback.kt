/*
 * Wraps an AdCallback in one of two modes, chosen by the constructor. Mode 1 records the ad type
 * and code id through cacheFlowContext before forwarding success or failure to an optional
 * callback. Mode 0 resets a shared counter on success. On failure, while feed preload is flagged,
 * mode 0 schedules splashFallbackCoroutine, which later re-invokes the retry lambda with a fresh
 * mode 0 wrapper.
 */
package app.ad

import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class RetryingCallback : AdCallback {
    // 0: feed 自动加载重试；其他: 回调前先更新广告配置
    val mode: Int
    val manager: GroMoreAdManager
    /**
     * Holds the AdType in mode 1 or the shared Ref.IntRef counter in mode 0. extra holds the code
     * id or the retry lambda to match.
     */
    val state: Serializable
    val extra: Any
    val callback: AdCallback?

    constructor(manager: GroMoreAdManager, adType: AdType, codeId: String, callback: AdCallback?) {
        mode = 1
        this.manager = manager
        this.state = adType
        this.extra = codeId
        this.callback = callback
    }

    constructor(counter: Ref.IntRef, callback: AdCallback?, manager: GroMoreAdManager, retry: (AdCallback?) -> Unit) {
        mode = 0
        this.state = counter
        this.callback = callback
        this.manager = manager
        this.extra = retry
    }

    override fun onSuccess() {
        if (mode == 0) {
            (state as Ref.IntRef).element = 0
            // In mode 0 the wrapped callback must be non-null.
            callback!!.onSuccess()
        } else {
            manager.cacheFlowContext(state as AdType, extra as String)
            callback?.onSuccess()
        }
    }

    override fun onFail(code: Int, msg: String) {
        if (mode == 0) {
            if (manager.preloadFlagMap[AdType.FEED] == true) {
                val counter = state as Ref.IntRef
                var count = counter.element
                // Retries happen only while the counter is negative, stepping it toward zero. A
                // counter starting at -2 allows two retries (-1, then 0) before a failure is
                // forwarded.
                if (count < 0) {
                    count++
                    counter.element = count
                    LogUtil.debug("feed 自动加载重试 #$count")
                    @Suppress("UNCHECKED_CAST")
                    val retry = extra as (AdCallback?) -> Unit
                    // The retry runs on the manager's scope, so onFail returns at once.
                    manager.scope.launch {
                        manager.splashFallbackCoroutine(counter, retry, callback)
                    }
                    return
                }
            }
            callback!!.onFail(code, msg)
        } else {
            manager.cacheFlowContext(state as AdType, extra as String)
            callback?.onFail(code, msg)
        }
    }

    override fun onComplete() {
        // Mode 0 never forwards completion.
        if (mode != 0) callback?.onComplete()
    }
    private fun clearState() {}
}
