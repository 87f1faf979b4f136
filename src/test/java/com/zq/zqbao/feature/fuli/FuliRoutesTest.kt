package com.zq.zqbao.feature.fuli

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.settings.AppPreferences
import com.alipay.sdk.app.AuthTask
import com.solnoza.xfxsjsb.AppTest
import com.zq.zqbao.feature.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test

/** The welfare routes reached as a user does, from the mine tab. */
class FuliRoutesTest : AppTest() {

    /** J32, J33: fuli_member_withdraw shows the server's methods; its detail is fuli_account_detail?tab=1; the coins open tab 0. */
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

    /** J34 (J10): a route link to fuli_level_desc opens the level page with the server's member level. */
    @Test
    fun aLinkOpensTheLevelDescription() {
        launch("type" to "route", "target" to "fuli_level_desc")
        awaitText("LV1")
    }

    /**
     * J32: a link opens fuli_member_withdraw; an Alipay withdraw asks for the authorisation: cancelled, it
     * says so and pays nothing; given, the authorisation is bound and the withdraw is made.
     */
    @Test
    fun aLinkedAlipayWithdrawIsMadeOnceAuthorised() {
        launch("type" to "route", "target" to "fuli_member_withdraw")
        awaitText("支付宝")
        val user = server.accounts.check(AppPreferences(app).getToken()).first!!.userId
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
}
