/*
 * Takes WeChat SDK callbacks without showing any screen. onCreate gets the singleton WechatManager
 * through a Hilt entry point and hands it the launching intent together with this activity as the
 * event handler. onNewIntent does the same when the activity is reused. onResp sorts each response
 * by its class and turns it into a login, share or merchant-transfer result. It pushes that result
 * into the matching flow on the manager and then closes the activity.
 */
package com.solnoza.xfxsjsb.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.wechat.WechatAuthResult
import app.wechat.WechatManager
import app.wechat.WechatMerchantTransferResult
import app.wechat.WechatShareResult
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * 此 Activity 不显示任何 UI，接收微信回调后交给 WechatManager 处理，并 finish()。
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * This is assigned in onCreate before any intent is forwarded, and onNewIntent and onResp
     * depend on that.
     */
    lateinit var wechatManager: WechatManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is not injected, so the manager comes from the application's singleton
        // component through WechatEntryPoint.
        val manager = EntryPointAccessors.fromApplication(applicationContext, WechatEntryPoint::class.java).wechatManager
        wechatManager = manager
        manager.isReady()
        // A blank app id is logged as "unknown" so the log line still shows a value.
        val appId = manager.appId.ifBlank { "unknown" }
        Log.d("WXEntryActivity", "[WX-AUTH] WXEntryActivity.onCreate: wxAppId=$appId, packageName=$packageName")
        wechatManager.forwardIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // This makes getIntent return the newest callback intent instead of the one that first
        // started the activity.
        setIntent(intent)
        if (intent != null) {
            wechatManager.forwardIntent(intent, this)
        }
    }

    override fun onReq(req: BaseReq?) {
        Log.d("WXEntryActivity", "onReq: type=${req?.type}")
    }

    override fun onResp(resp: BaseResp?) {
        wechatManager.isReady()
        val appId = wechatManager.appId.ifBlank { "unknown" }
        Log.d("WXEntryActivity", "[WX-AUTH] onResp: wxAppId=$appId, packageName=$packageName, type=${resp?.type}, errCode=${resp?.errCode}")
        // Only these three response classes produce a result. Any other type is just logged before
        // finish.
        if (resp is SendAuth.Resp) {
            val manager = wechatManager
            val authResult = WechatAuthResult(
                code = resp.code,
                errCode = resp.errCode,
                state = resp.state
            )
            val authAppId = manager.appId.ifBlank { "unknown" }
            val cachedAppId = manager.prefs.getWxAppId()
            // The scene is worked out from the returned state string and is used only in the log
            // line.
            val scene = WechatManager.typeFromState(resp.state)
            Log.d(
                "WXEntryActivity",
                "[WX-AUTH] authCallback: wxAppId=$authAppId, cachedWxAppId=$cachedAppId, packageName=${manager.context.packageName}, errCode=${resp.errCode}, hasCode=${resp.code != null}, state=${resp.state}, scene=$scene"
            )
            // onResp is a plain callback, so it uses the non-suspending tryEmit instead of emit.
            manager.authResults.tryEmit(authResult)
        } else if (resp is SendMessageToWX.Resp) {
            Log.i("WXEntryActivity", "收到微信分享回调: errCode=${resp.errCode}")
            wechatManager.launchResults.tryEmit(
                WechatShareResult(errCode = resp.errCode)
            )
        } else if (resp is WXOpenBusinessView.Resp) {
            val merchantResp = WechatMerchantTransferResult(
                errCode = resp.errCode,
                errStr = resp.errStr,
                extMsg = resp.extMsg,
                businessType = resp.businessType
            )
            Log.i(
                "WXEntryActivity",
                "收到微信商家转账确认回调: errCode=${resp.errCode}, businessType=${resp.businessType}, extMsg=${resp.extMsg}, errStr=${resp.errStr}"
            )
            wechatManager.transferResults.tryEmit(merchantResp)
        }
        // This runs after every response, whatever its type, so one callback always ends the
        // activity.
        finish()
    }

    /**
     * Lets a class that Hilt does not inject read the singleton WechatManager.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WechatEntryPoint {
        val wechatManager: WechatManager
    }
}
