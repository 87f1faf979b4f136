/*
 * Sends an ad message string to the page's named JavaScript callback as a failed result JSON,
 * typed "interstitial" when kind is 0 and "banner" for any other kind.
 */
package webbridge

internal class AdMessageCallback(
    private val bridge: GameJsBridge,
    private val callbackName: String,
    private val kind: Int
) : (String) -> Unit {
    override fun invoke(msg: String) {
        when (kind) {
            0 -> bridge.jsCallHelper.invokeCallback(
                callbackName,
                GameJsBridge.buildResultJson(
                    "interstitial",
                    msg,
                    false
                )
            )
            else -> bridge.jsCallHelper.invokeCallback(
                callbackName,
                GameJsBridge.buildResultJson("banner", msg, false)
            )
        }
    }
}
