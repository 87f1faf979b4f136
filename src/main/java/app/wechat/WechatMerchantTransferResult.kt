/*
 * Holds the outcome of a merchant transfer confirmation taken from an SDK response and turns it
 * into text for the user.
 */
package app.wechat

import com.tencent.mm.opensdk.modelbase.BaseResp

data class WechatMerchantTransferResult(
    @JvmField val errCode: Int,
    @JvmField val errStr: String?,
    @JvmField val extMsg: String?,
    @JvmField val businessType: String?
) {
    /**
     * Uses fixed text for success, cancel and denial; otherwise the first non-blank of extMsg and
     * errStr, else a default message.
     */
    fun getDisplayMessage(): String {
        return when (errCode) {
            BaseResp.ErrCode.ERR_OK -> "已完成微信确认，到账结果将稍后同步"
            BaseResp.ErrCode.ERR_USER_CANCEL -> "已取消微信确认收款"
            BaseResp.ErrCode.ERR_AUTH_DENIED -> "微信拒绝打开确认收款页"
            else -> extMsg?.takeIf { it.isNotBlank() }
                ?: errStr?.takeIf { it.isNotBlank() }
                ?: "打开微信确认收款页失败"
        }
    }
}
