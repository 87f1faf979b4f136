package com.zq.zqbao.feature.fuli

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.settings.AppPreferences
import com.alipay.sdk.app.AuthTask
import com.solnoza.xfxsjsb.AppTest
import com.solnoza.xfxsjsb.wxapi.WXEntryActivity
import com.solnoza.xfxsjsb.wxapi.answerFromWechat
import com.solnoza.xfxsjsb.wxapi.installWechat
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zq.zqbao.feature.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The welfare routes reached as a user does, from the mine tab. */
class FuliRoutesTest : AppTest() {

    /** fuli_member_withdraw shows the server's methods; its detail is fuli_account_detail?tab=1; the coins open tab 0. */
    @Test
    fun theMineTabOpensWithdrawAndTheAccountDetail() {
        launch()
        awaitText("我的")
        compose.onNodeWithText("我的").performClick()
        awaitText("去提现")
        compose.onNodeWithText("去提现").performClick()
        awaitText("支付宝")
        compose.onNodeWithText("账户明细").performClick()
        awaitText("暂无现金明细")
        compose.onNodeWithText("返回").performClick()
        compose.onNodeWithText("返回").performClick()
        awaitText("我的金币")
        compose.onNodeWithTag("mine_coin").performClick()
        awaitText("暂无金币明细")
    }

    /**
     * A cash row of a withdraw that waits for WeChat's confirmation shows 去确认, which asks WeChat to
     * confirm; WeChat's answer reloads the flow, and the settled row shows without the button.
     */
    @Test
    fun theCashFlowSendsAWaitingWithdrawToWechatsConfirmation() {
        installWechat(app)
        launch()
        awaitText("我的")
        val row = mutableMapOf<String, Any?>("id" to 91, "title" to " ", "createdAt" to "2026-01-01 00:00:00", "amount" to 0.3,
            "direction" to 2, "type" to 7, "processStatus" to 7, "wechatConfirmQuery" to "package=stub-91")
        server.fuli.wallet(sessionUserId()).cashFlow.add(row)
        compose.onNodeWithText("我的").performClick()
        awaitText("去提现")
        compose.onNodeWithText("去提现").performClick()
        awaitText("账户明细")
        compose.onNodeWithText("账户明细").performClick()
        awaitText("提现待确认")
        compose.onNodeWithText("去确认").performClick()
        awaitMain("the confirmation sent to WeChat") { ShadowToast.getTextOfLatestToast() == "请在微信中确认收款" }
        row.putAll(mapOf("type" to 4, "processStatus" to 4, "wechatConfirmQuery" to null))
        val confirmed = WXOpenBusinessView.Resp().apply { businessType = "requestMerchantTransfer"; errCode = 0 }
        Robolectric.buildActivity(WXEntryActivity::class.java, answerFromWechat(app, confirmed)).create()
        awaitText("提现完成")
        assertEquals(0, compose.onAllNodesWithText("去确认").fetchSemanticsNodes().size)
    }

    /** A route link to fuli_level_desc opens the level page with the server's member level. */
    @Test
    fun aLinkOpensTheLevelDescription() {
        launch("type" to "route", "target" to "fuli_level_desc")
        awaitText("LV1")
    }

    /**
     * A link opens fuli_member_withdraw; an Alipay withdraw asks for the authorisation: cancelled, it
     * says so and pays nothing; given, the authorisation is bound and the withdraw is made.
     */
    @Test
    fun aLinkedAlipayWithdrawIsMadeOnceAuthorised() {
        launch("type" to "route", "target" to "fuli_member_withdraw")
        awaitText("支付宝")
        val user = sessionUserId()
        server.accounts.user(user)!!.coin = 5000.0
        compose.onNodeWithText("支付宝").performClick()
        compose.onNodeWithText("立即提现").performClick()
        awaitText("支付宝授权失败（code=6001）")
        compose.onNodeWithText("知道了").performClick()
        assertEquals(0, server.fuli.wallet(user).withdraws.size)
        AuthTask.answerNext(mapOf("resultStatus" to "9000", "result" to "success=true&auth_code=ok1&user_id=2088001"))
        compose.onNodeWithText("立即提现").performClick()
        awaitMain("the withdraw") { compose.waitForIdle(); server.fuli.wallet(user).withdraws.isNotEmpty() }
        assertEquals("2088001", server.fuli.wallet(user).alipayUserId)
        assertEquals(listOf(0.3 to 2), server.fuli.wallet(user).withdraws.values.map { it.amount to it.method })
    }

    /**
     * A WeChat withdraw from the linked page asks for WeChat's authorisation; WeChat's answer binds the
     * account and the withdraw is made; WeChat's answer to the transfer confirmation syncs the record's status.
     */
    @Test
    fun aLinkedWechatWithdrawIsAuthorisedAndItsConfirmationSynced() {
        installWechat(app)
        launch("type" to "route", "target" to "fuli_member_withdraw")
        awaitText("支付宝")
        val user = sessionUserId()
        server.accounts.user(user)!!.coin = 5000.0
        compose.onNodeWithText("微信").performClick()
        compose.onNodeWithText("立即提现").performClick()
        awaitMain("the authorisation request", 10_000) {
            compose.waitForIdle(); generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.packageName == "com.tencent.mm" } }
        val auth = SendAuth.Resp().apply { code = server.accounts.issueWechatCode("openid-w"); state = "wechat_withdraw_1"; errCode = 0 }
        Robolectric.buildActivity(WXEntryActivity::class.java, answerFromWechat(app, auth)).create()
        awaitMain("the withdraw", 10_000) { compose.waitForIdle(); server.fuli.wallet(user).withdraws.isNotEmpty() }
        assertEquals("openid-w", server.accounts.user(user)!!.wechatOpenId)
        awaitMain("the confirmation sent to WeChat") { ShadowToast.getTextOfLatestToast() == "提现申请已提交\n请在微信中确认收款" }
        server.fuli.settleWithdraw(server.fuli.wallet(user).withdraws.keys.single(), 4)
        val confirmed = WXOpenBusinessView.Resp().apply { businessType = "requestMerchantTransfer"; errCode = 0 }
        Robolectric.buildActivity(WXEntryActivity::class.java, answerFromWechat(app, confirmed)).create()
        awaitMain("the synced status") { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == "提现成功，已到账" }
    }
}
