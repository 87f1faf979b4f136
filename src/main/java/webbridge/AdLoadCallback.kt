package webbridge

/** The page's answer once a banner (kind 0) or interstitial (kind 1) it asked for was shown. */
internal class AdLoadCallback(
    private val bridge: GameJsBridge,
    private val callbackName: String,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        val type = if (kind == 0) "banner" else "interstitial"
        bridge.jsCallHelper.invokeCallback(callbackName, GameJsBridge.buildResultJson(type, null, true))
        bridge.jsCallHelper.notifyAdResult(type, true)
    }
}

/** What the ad tasks call once their ad was shown. */
typealias AdShownCallback = () -> Unit
