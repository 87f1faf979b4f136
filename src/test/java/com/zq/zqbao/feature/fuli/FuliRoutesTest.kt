package com.zq.zqbao.feature.fuli

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.solnoza.xfxsjsb.AppTest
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
}
