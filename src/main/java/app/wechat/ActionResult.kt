package app.wechat

/** What a WeChat action (such as opening the merchant-transfer confirmation) answers the caller. */
data class ActionResult(
    @JvmField val success: Boolean,
    @JvmField val message: String
)
