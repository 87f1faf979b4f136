package com.zq.zqbao.feature.agent

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.rememberNavController
import app.navigation.AppNavGraph
import app.settings.AppPreferences
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import com.meiqia.meiqiasdk.util.MQIntentBuilder
import com.solnoza.xfxsjsb.AppTest
import com.solnoza.xfxsjsb.wxapi.WXEntryActivity
import com.solnoza.xfxsjsb.wxapi.answerFromWechat
import com.solnoza.xfxsjsb.wxapi.installWechat
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.zq.zqbao.feature.awaitMain
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.AgentDesk

/**
 * From MainActivity: the agent pages as the user reaches them, from the mine tab (invite friends, income
 * stats), the agent home's links (my invitation, rules, wallet, the wallet's details) and a link (vip_level, with its
 * customer service), with the server's data; the agent route's own graph.
 */
class AgentRoutesTest : AppTest() {
    private val desk = AgentDesk(server).install()

    /** The app's guest, once the start has signed it in. */
    private fun guest(): Int {
        awaitText("书架")
        awaitMain("the guest session") { server.accounts.check(AppPreferences(app).getToken()).first != null }
        return sessionUserId()
    }

    private fun open(title: String) = compose.onNodeWithText(title).performScrollTo().performClick()

    private fun awaitPart(text: String) =
        awaitMain(text, 15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** The mine tab's invite entry (invite_friend), then the agent home's [link]. */
    private fun agentHomeLink(link: String) {
        openMineTab()
        open("邀请好友")
        awaitText("邀请规则")
        open(link)
    }

    @Test
    fun myInvitationListsTheInvitee() {
        launch()
        desk.invite(guest(), 801)
        agentHomeLink("我的邀请")
        awaitText("用户801")
    }

    @Test
    fun theRulesPageShowsTheNumberedRules() {
        launch()
        guest()
        agentHomeLink("邀请规则")
        awaitText("1. " + desk.rules[0])
    }

    @Test
    fun aDayOfTheIncomeStatsOpensThatDaysCommissions() {
        launch()
        desk.invite(guest(), 802)
        desk.addIncome(802, 30.0, "签到")
        openMineTab()
        open("收益统计")
        awaitPart("（1笔）")
        compose.onNodeWithText("（1笔）", substring = true).performClick()
        awaitText("当日收益")
        awaitPart("用户802 签到")
    }

    @Test
    fun theWalletWithdrawsToABoundAlipay() {
        launch()
        val me = guest()
        desk.invite(me, 803)
        desk.addIncome(803, 20.0)
        desk.alipayBound += me
        agentHomeLink("我的钱包")
        awaitText("支付宝")
        compose.onNodeWithText("支付宝").performClick()
        open("1.00元")
        compose.onNodeWithText("立即提现").performClick()
        awaitMain("the withdrawal", 15_000) { desk.withdrawals.isNotEmpty() }
        assertEquals(listOf(1.0 to AgentDesk.ALIPAY), desk.withdrawals.map { it.amount to it.methodType })
    }

    /** The wallet's 明细 opens my_earnings, with the total and the commissions newest first. */
    @Test
    fun theWalletsDetailsOpenTheEarningsNewestFirst() {
        launch()
        desk.invite(guest(), 804)
        desk.addIncome(804, 10.0, "签到", at = System.currentTimeMillis() - 60_000)
        desk.addIncome(804, 40.0)
        agentHomeLink("我的钱包")
        awaitText("明细")
        compose.onNodeWithText("明细").performClick()
        awaitText("我的收益")
        awaitText("+4.00")
        awaitText("5.00")
        fun top(text: String) = compose.onNodeWithText(text, substring = true).fetchSemanticsNode().boundsInRoot.top
        assertTrue(top("用户804 看视频") < top("用户804 签到"))
    }

    @Test
    fun theVipLinkShowsTheLevelAndWhatTheNextNeeds() {
        val scenario = launch()
        val me = guest()
        desk.addVitality(me, "签到", 600)
        openLink(scenario, "target" to "vip_level")
        awaitText("当前等级：白银会员")
        awaitText("再获得1400元气值升级为黄金会员")
    }

    /** The level page's 联系客服 reports 4001 and opens the customer-service chat for the user. */
    @Test
    fun theVipPagesContactOpensTheChatForTheUser() {
        val scenario = launch()
        val me = guest()
        openLink(scenario, "target" to "vip_level")
        awaitText("当前等级：普通会员")
        compose.onNodeWithText("联系客服").performClick()
        val chat = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == MQConversationActivity::class.java.name }
        assertEquals(server.accounts.user(me)!!.uid, chat.getStringExtra(MQIntentBuilder.CUSTOMIZED_ID))
        awaitMain("event 4001", 20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            synchronized(server.events) { server.events.any { it["type"].asInt == 4001 && it["userId"].asInt == me } }
        }
    }

    /**
     * The agent route hosts the section's own graph (nothing in the app navigates to it, so MainActivity shows the
     * app's graph from it): the wallet's 明细 opens the withdrawals list, whose 确认收款 asks WeChat to confirm a pending
     * transfer; WeChat's answer reloads the list, the paid transfer without the button.
     */
    @Test
    fun theAgentWalletsDetailsConfirmAPendingWechatTransfer() {
        installWechat(app)
        val scenario = launch()
        val me = guest()
        desk.withdrawals += AgentDesk.Withdrawal("W900", me, 0.3, AgentDesk.WECHAT, server.clock(), AgentDesk.PENDING)
        scenario.onActivity { it.setContent { AppNavGraph(controller = rememberNavController(), startDestination = "agent") } }
        awaitText("我的钱包")
        open("我的钱包")
        awaitText("明细")
        compose.onNodeWithText("明细").performClick()
        awaitText("确认收款")
        compose.onNodeWithText("确认收款").performClick()
        desk.confirmTransfer("W900")
        val confirmed = WXOpenBusinessView.Resp().apply { businessType = "requestMerchantTransfer"; errCode = 0 }
        Robolectric.buildActivity(WXEntryActivity::class.java, answerFromWechat(app, confirmed)).create()
        awaitMain("the reloaded list") { compose.onAllNodesWithText("确认收款").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("-0.30").assertExists()
    }
}
