/*
 * Reports LOAD_FAIL with reason sdk_ready_timeout and fails the optional callback with code -1001,
 * and SdkInitFlow runs it on the main dispatcher.
 */
package app.ad

import kotlin.jvm.internal.Ref

/**
 * SDK 就绪等待超时处理器，超时后上报失败并回调。
 */
class SdkInitTimeout(
    private val adFormat: AdType,
    private val repository: GroMoreAdManager,
    private val resultRef: Ref.ObjectRef<String?>,
    private val callback: AdCallback?
) {
    suspend fun run() {
        DebugLog.t("GroMore SDK 初始化超时: type=$adFormat, timeout=10000ms")
        // Reuses the waiting session id when one was created and otherwise starts a new session.
        repository.reportAdEvent(
            adFormat,
            AdEvent.LOAD_FAIL,
            resultRef.element ?: repository.createSessionId(adFormat),
            "sdk_ready_timeout"
        )
        callback?.onFail(-1001, "GroMore SDK 初始化超时")
    }
}
