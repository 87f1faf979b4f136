/*
 * Sends the ad type to the server over HTTP as a coroutine body, always with an eCPM of 0.0. A
 * failed request is only logged and never rethrown.
 */
package app.ad

import kotlinx.coroutines.CoroutineScope

/** HTTP fallback of the WebSocket "sendAdvType" message, used while the socket is down. */
class FlowTypeReportCoroutine(
    private val manager: GroMoreAdManager,
    private val flowContext: FlowContext,
    private val type: AdType,
    private val codeId: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A blank position falls back to the code id, then to the type key, so it becomes
        // "interstitial" when both are missing.
        val adPosition = flowContext.adPosition.ifBlank { codeId ?: type.key }
        runCatching {
            manager.apiService.sendAdvType(
                mapOf("flowType" to flowContext.flowType, "advEcpm" to 0.0, "adType" to type.key, "adPosition" to adPosition)
            )
        }.onFailure { LogUtil.d("sendAdvType HTTP 补报失败: ${it.message}") }
    }
}
