/*
 * Wraps the WeChat open SDK for a single app id. Every public action first calls isReady, which
 * lazily creates and registers the IWXAPI handle and caches the resolved id; the action then
 * builds an SDK request and passes it to sendReq. WeChat's answers arrive separately:
 * forwardIntent hands the callback intent to the SDK with a WXEntryActivity receiver, and the
 * shared flows are where such results can be published to collectors. Login requests carry a scene
 * prefix in their state, which the companion's typeFromState reads back.
 */
package app.wechat

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import app.settings.AppPreferences
import app.support.AppConstants
import com.solnoza.xfxsjsb.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import java.io.ByteArrayOutputStream
import kotlin.math.max

class WechatManager(
    @JvmField val context: Context,
    @JvmField val prefs: AppPreferences
) {
    /**
     * Has no replay and one extra buffer slot, so one pending value does not suspend the emitter
     * behind a slow collector, while values emitted when no collector is present are lost.
     */
    @JvmField
    val authResults = MutableSharedFlow<WechatAuthResult?>(extraBufferCapacity = 1)

    /**
     * Points at the very same flow object as authResults, so emitting or collecting through either
     * one behaves identically.
     */
    @JvmField
    val authResultsRef = authResults

    /**
     * Buffered the same way as authResults.
     */
    @JvmField
    val transferResults = MutableSharedFlow<WechatMerchantTransferResult>(extraBufferCapacity = 1)

    @JvmField
    val launchResults = MutableSharedFlow<WechatLaunchResult>(extraBufferCapacity = 1)

    /**
     * Same flow object as launchResults, not a second flow.
     */
    @JvmField
    val launchResultsRef = launchResults

    /**
     * Null until ensureRegistered resolves a non-blank id; replaced with a new instance whenever
     * the resolved id differs from appId.
     */
    @JvmField
    var api: IWXAPI? = null

    /**
     * Id the current api was created for; ensureRegistered compares against it to decide whether a
     * new api is needed.
     */
    @JvmField
    var appId: String = ""

    // Diagnostic messages are discarded in this build.
    private fun log(message: String) = Unit

    /**
     * Resolves the id, and only when no api exists or the id differs from appId, creates a new
     * api, records the id in appId and the global AppConstants.wxAppId, then calls registerApp.
     * For example, a blank cached id and a fallback of " wx1 " resolve to "wx1", and a second call
     * resolving to "wx1" returns at once. The api is kept even when registerApp returns false,
     * because only the log receives that result.
     */
    fun ensureRegistered(fallbackWxAppId: String) {
        val packageName = context.packageName
        // Prefer the cached app id, then the caller's, then the built-in default.
        val resolvedWxAppId = prefs.getWxAppId().trim().ifBlank {
            fallbackWxAppId.trim().ifBlank {
                "YOUR_WECHAT_APP_ID".trim()
            }
        }
        if (resolvedWxAppId.isBlank()) {
            log("[WX-AUTH] register skipped: wxAppId empty, packageName=$packageName")
            return
        }
        if (api != null && appId == resolvedWxAppId) return
        val created = WXAPIFactory.createWXAPI(context, resolvedWxAppId, true)
        api = created
        appId = resolvedWxAppId
        AppConstants.wxAppId = resolvedWxAppId
        val registerResult = created != null && created.registerApp(resolvedWxAppId)
        log(
            StringBuilder()
                .append("[WX-AUTH] register: wxAppId=").append(resolvedWxAppId)
                .append(", packageName=").append(packageName)
                .append(", registerResult=").append(registerResult)
                .toString()
        )
    }

    /**
     * Passes the global id back in as the fallback, so once any id has been registered, later
     * calls reuse it. True means an api and an id exist, not that registerApp succeeded.
     */
    fun isReady(): Boolean {
        val wechatAppId = AppConstants.wxAppId
        ensureRegistered(wechatAppId)
        return api != null && appId.isNotBlank()
    }

    //进行登录
    fun sendLoginRequest(scene: String) {
        // The return value is ignored; the null check below decides whether to go on.
        isReady()
        val packageName = context.packageName
        val wxAppIdLog = appId.ifBlank { "unknown" }
        if (api == null) {
            log("[WX-AUTH] sendLoginRequest blocked: api=null, wxAppId=$wxAppIdLog, packageName=$packageName")
            return
        }
        val req = SendAuth.Req().apply {
            this.scope = "snsapi_userinfo"
            // For scene "login" at millis 123 the state is "wechat_login_123", which typeFromState
            // maps back to "login"; the timestamp makes each state distinct.
            this.state = "wechat_${scene}_${System.currentTimeMillis()}"
        }
        val installed = api?.isWXAppInstalled == true
        // This only tells whether the request was handed to WeChat; the response comes back
        // separately through the intent passed to forwardIntent.
        val sendReqResult = api?.sendReq(req) == true
        log(
            StringBuilder()
                .append("[WX-AUTH] sendLoginRequest: wxAppId=").append(wxAppIdLog)
                .append(", cachedWxAppId=").append(prefs.getWxAppId())
                .append(", packageName=").append(packageName)
                .append(", wechatInstalled=").append(installed)
                .append(", scene=").append(scene)
                .append(", state=").append(req.state)
                .append(", sendResult=").append(sendReqResult)
                .toString()
        )
    }

    fun isWechatInstalled(): Boolean {
        val readyForRegister = isReady()
        val impl = api
        val installed = impl?.isWXAppInstalled == true
        val wxAppIdLog = appId.ifBlank { "unknown" }
        val packageName = context.packageName
        log(
            StringBuilder()
                .append("[WX-AUTH] isWechatInstalled: registered=").append(readyForRegister)
                .append(", wxAppId=").append(wxAppIdLog)
                .append(", packageName=").append(packageName)
                .append(", installed=").append(installed)
                .toString()
        )
        // Requires both a usable api and WeChat being present; when no api exists, installed is
        // already false.
        return readyForRegister && installed
    }

    /**
     * Returns false without sending when the trimmed original id is blank, when no api can be
     * made, or when WeChat is absent; otherwise it returns the sendReq result.
     */
    fun launchMiniProgram(miniProgramType: Int, originalId: String, rawPath: String?): Boolean {
        val userName = originalId.trim()
        if (userName.isBlank()) {
            return false
        }
        isReady()
        val impl = api ?: return false
        if (!impl.isWXAppInstalled) {
            return false
        }
        val req = WXLaunchMiniProgram.Req().apply {
            this.userName = userName
            // A null path becomes an empty string, which the log reports as length 0.
            this.path = rawPath?.trim().orEmpty()
            // Only release (0), test (1) and preview (2) are accepted; anything else falls back to release.
            this.miniprogramType = when (miniProgramType) {
                0, 1, 2 -> miniProgramType

                else -> 0
            }
        }
        val sendReqResult = impl.sendReq(req)
        val pathLen = req.path.length
        log(
            StringBuilder()
                .append("launchMiniProgram: originalId=").append(userName)
                .append(", path=").append(req.path)
                .append(", pathLen=").append(pathLen)
                .append(", type=").append(req.miniprogramType)
                .append(", sendResult=").append(sendReqResult)
                .toString()
        )
        return sendReqResult
    }

    /**
     * The checks run in order, and each failure returns an unsuccessful ActionResult with its own
     * user message: blank id, no api, WeChat absent, then a WeChat support level that is too low.
     * Success only means the request was sent.
     */
    fun openMerchantTransfer(packageApplyId: String): ActionResult {
        val query = packageApplyId.trim()
        if (query.isBlank()) {
            return ActionResult(
                success = false,
                message = "确认参数缺失，请稍后重试"
            )
        }
        isReady()
        val impl = api
            ?: return ActionResult(
                success = false,
                message = "微信能力初始化失败，请稍后重试"
            )
        if (!impl.isWXAppInstalled) {
            return ActionResult(
                success = false,
                message = "请先安装微信后确认收款"
            )
        }
        val supportApi = impl.wxAppSupportAPI
        // Compares the support API level reported by the installed app against the fixed minimum
        // 671100211 before any request is built.
        if (supportApi < 671100211) {
            log("openMerchantTransferConfirmation blocked: supportApi=$supportApi < min=671100211")
            return ActionResult(
                success = false,
                message = "当前微信版本过低，请升级到8.0.45.51及以上后确认收款"
            )
        }
        val req = WXOpenBusinessView.Req().apply {
            businessType = "requestMerchantTransfer"
            // The trimmed packageApplyId is sent as this business view's query.
            this.query = query
        }
        val sendReqResult = impl.sendReq(req)
        log(
            StringBuilder()
                .append("openMerchantTransferConfirmation: businessType=").append(req.businessType)
                .append(", queryLen=").append(query.length)
                .append(", supportApi=").append(supportApi)
                .append(", sendResult=").append(sendReqResult)
                .toString()
        )
        return if (sendReqResult) {
            ActionResult(
                success = true,
                message = "请在微信中确认收款"
            )
        } else {
            ActionResult(
                success = false,
                message = "拉起微信确认收款失败，请稍后重试"
            )
        }
    }

    /**
     * Does nothing when isReady is false. The sendReq result is not returned, so callers cannot
     * tell whether sharing started.
     */
    fun shareWebpage(
        title: String,
        description: String,
        webpageUrl: String,
        thumbBitmap: Bitmap?,
        scene: Int
    ) {
        if (!isReady()) {
            return
        }
        val webpageObject = WXWebpageObject().apply {
            this.webpageUrl = webpageUrl
        }
        val message = WXMediaMessage(webpageObject).apply {
            this.title = title
            this.description = description
            if (thumbBitmap != null) {
                // Scales the image so its longer side becomes 150 while keeping the aspect ratio:
                // 300x200 gives a scale of 0.5 and a size of 150x100. coerceAtLeast stops a very
                // thin side from rounding down to 0.
                val scaledBitmap = if (thumbBitmap.width > 150 || thumbBitmap.height > 150) {
                    val scale = 150f / max(thumbBitmap.width, thumbBitmap.height)
                    val scaledWidth = (thumbBitmap.width * scale).toInt().coerceAtLeast(1)
                    val scaledHeight = (thumbBitmap.height * scale).toInt().coerceAtLeast(1)
                    Bitmap.createScaledBitmap(thumbBitmap, scaledWidth, scaledHeight, true)
                } else {
                    thumbBitmap
                }
                val baos = ByteArrayOutputStream()
                var quality = 85
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
                // Re-encodes at quality 75, then 65, and so on down to 5 until the JPEG is at most
                // 32768 bytes; once quality reaches 5 the loop stops, even if the data is still
                // larger.
                while (baos.toByteArray().size > 32768 && quality > 10) {
                    baos.reset()
                    quality -= 10
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
                }
                // Only the scaled copy is recycled, so the caller's bitmap stays usable.
                if (scaledBitmap !== thumbBitmap) {
                    scaledBitmap.recycle()
                }
                thumbData = baos.toByteArray()
            }
        }
        val shareReq = SendMessageToWX.Req().apply {
            // The millisecond timestamp gives each share its own transaction label.
            transaction = "share_${System.currentTimeMillis()}"
            this.message = message
            this.scene = scene
        }
        api?.sendReq(shareReq)
    }


    /**
     * Calls isReady first so an api exists even when no other method has run earlier in this
     * process; if none can be made, the intent is not handled.
     */
    fun forwardIntent(intent: Intent, receiver: WXEntryActivity) {
        isReady()
        log(
            StringBuilder()
                .append("[WX-AUTH] handleIntent: wxAppId=").append(appId.ifBlank { "unknown" })
                .append(", packageName=").append(context.packageName)
                .append(", action=").append(intent.action)
                .toString()
        )
        api?.handleIntent(intent, receiver)
    }

    companion object {
        @JvmStatic
        fun typeFromState(state: String?): String {
            val currentState = state.orEmpty()
            return when {
                currentState.startsWith("wechat_walker_") -> "walker"
                currentState.startsWith("wechat_withdraw_") -> "withdraw"
                currentState.startsWith("wechat_login_") -> "login"
                else -> ""
            }
        }

        @JvmStatic
        fun matchesStateType(result: WechatAuthResult, expectedType: String): Boolean {
            return typeFromState(result.state) == expectedType
        }
    }
}
