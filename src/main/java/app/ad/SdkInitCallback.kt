/*
 * Records the SDK init outcome in AdSdkState. Success sets started, stamps initTimeMillis and
 * publishes true on sdkStateFlow, while failure clears both and publishes false.
 */
package app.ad

import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * SDK 初始化回调。
 */
class SdkInitCallback : TTAdSdk.Callback {
    override fun success() {
        AdSdkState.started = true
        AdSdkState.initTimeMillis = System.currentTimeMillis()
        DebugLog.t("  isSdkReady=${TTAdSdk.isSdkReady()}")
        DebugLog.t("  isStarted=${AdSdkState.started}")
        AdSdkState.sdkStateFlow.value = true
    }

    override fun fail(code: Int, msg: String?) {
        AdSdkState.started = false
        AdSdkState.initTimeMillis = 0
        DebugLog.t("  code=$code, msg=$msg")
        AdSdkState.sdkStateFlow.value = false
    }
}
