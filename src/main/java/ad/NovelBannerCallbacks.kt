package ad

import app.ad.AdCallback
import app.ad.GroMoreAdManager
import com.bytedance.sdk.openadsdk.TTAdDislike

/** A banner render's answer (the ViewModel overrides success and failure; completion is not needed). */
interface BannerRenderListener : AdCallback {
    override fun onComplete() = Unit
}

/** The banner's own close menu: a chosen reason drops the banner and tells the caller. */
class BannerDislikeCallback(
    private val sid: String,
    private val manager: GroMoreAdManager,
    private val onDislike: () -> Unit,
) : TTAdDislike.DislikeInteractionCallback {
    override fun onShow() = Unit
    override fun onSelected(position: Int, value: String, enforce: Boolean) {
        manager.destroyBanner()
        onDislike()
    }
    override fun onCancel() = Unit
}

/** The coin-type key the placement query names for a flow type (RewardAdHelper's flow table, read backwards). */
object CoinTypeKeys {
    fun forFlowType(flowType: Int): String? = when (flowType) {
        7 -> "redbag_reward"
        21 -> "chest_reward_video"
        71 -> "novel_read_reward"
        72 -> "novel_ad_banner"
        73 -> "novel_ad_interstitial"
        74 -> "novel_ad_selfrender"
        else -> null
    }
}
