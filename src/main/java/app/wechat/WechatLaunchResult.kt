package app.wechat

/** A share or launch response from WeChat, carried by WechatManager.launchResults. */
data class WechatLaunchResult(
    @JvmField val errCode: Int
)

/** The callback Activity's name for the same result. */
typealias WechatShareResult = WechatLaunchResult
