package session

import app.ad.AdType
import app.ad.FlowContext
import app.ad.GroMoreAdManager
import com.bytedance.sdk.openadsdk.TTFeedAd

/**
 * The self-render feed ad that [owner] keeps under [adKey], as its show listeners report it: their log label, and the
 * code id and flow context the manager saved for the key when it loaded (null when it kept none).
 */
class SessionAdHolder(val adKey: String, @JvmField val ad: TTFeedAd, owner: GroMoreAdManager) {
    @JvmField val adType: AdType = AdType.FEED
    @JvmField val label: String = "自渲染信息流"
    @JvmField val codeId: String? = owner.feedCodeIdMap[adKey]
    @JvmField val flowContext: FlowContext? = owner.feedConfigMap[adKey]

    /** The failure message of a registration that threw without one. */
    val fallbackMessage: String get() = label + "注册交互失败"
}
