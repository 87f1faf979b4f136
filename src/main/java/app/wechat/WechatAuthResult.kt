/*
 * Holds one WeChat login response: its code, error code and state string.
 */
package app.wechat

data class WechatAuthResult(
    @JvmField val code: String?,
    @JvmField val errCode: Int,
    @JvmField val state: String?
)
