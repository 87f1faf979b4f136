package com.zq.zqbao.feature.fuli

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.settings.AppPreferences
import com.solnoza.xfxsjsb.AppTest
import com.zq.zqbao.ad.AdRewardOverlayActivity
import com.zq.zqbao.feature.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.Arcade
import stubs.server.FuliDesk
import stubs.server.NovelCatalogue
import stubs.server.SleepRoutes
import stubs.server.StubServer
import java.time.Duration

/** The welfare page in MainActivity's earn tab ("赚钱"): its task list and the tasks' own flows, against stubs/server. */
class EarnTabTest : AppTest() {
    private val user get() = sessionUserId()

    private fun openTask(button: String) {
        launch()
        awaitText("赚钱")
        compose.onNodeWithText("赚钱").performClick()
        awaitText("每日签到")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(button))
        compose.onNodeWithText(button).performClick()
    }

    /** Toasts show from the page's effects, which run on composition frames. */
    private fun awaitToast(text: String) = awaitMain(text) { compose.waitForIdle(); ShadowToast.showedToast(text) }

    /** Scrolls to the task's button once the list (composed again after a sub-page) has it, and clicks it. */
    private fun clickTask(button: String) {
        awaitMain(button) { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText(button)) }.isSuccess }
        compose.onNodeWithText(button).performClick()
    }

    /**
     * A task's click goes where its jump says: the widget task asks for the desktop widget, the group task
     * pays on submit and opens the group dialog, a web task the web page, a sleep task the sleep page.
     */
    @Test
    fun theTasksJumpWhereTheirJumpSays() {
        Arcade(server).install()
        SleepRoutes(server).install()
        server.fuli.tasks += FuliDesk.TaskDef(11, "read_web", "浏览活动页", 0, "web", "/activity.html", 0, "去浏览")
        server.fuli.tasks += FuliDesk.TaskDef(12, "sleep", "睡觉领金币", 34, "route", "route/sleep", 0, "去睡觉")
        openTask("去添加")
        awaitToast("请长按系统桌面，在小组件列表中添加")
        clickTask("去加入")
        awaitText("关闭")
        assertEquals(50.0, server.fuli.coins(user), 0.0)
        compose.onNodeWithText("关闭").performClick()
        clickTask("去浏览")
        awaitText("返回")
        compose.onNodeWithText("返回").performClick()
        clickTask("去睡觉")
        awaitText("开始睡觉")
    }

    /** The page's marquee shows the server's lines; the 更多福利 task's row opens the more-welfare sheet with the server's apps. */
    @Test
    fun theMarqueeAndTheMoreWelfareSheetShow() {
        server.fuli.tasks += FuliDesk.TaskDef(14, "more_welfare", "更多福利", 0, "", "", 0, "查看")
        launch()
        awaitText("赚钱")
        compose.onNodeWithText("赚钱").performClick()
        awaitMain("the marquee") { compose.onAllNodesWithText("用户U***01 提现0.3元到账", substring = true).fetchSemanticsNodes().isNotEmpty() }
        clickTask("更多福利")
        awaitText("下载应用领金币")
    }

    /**
     * The WeChat group task pays on the server; the USER_REFRESH broadcast other pages send on a coin change
     * (the group task's click sends none) reloads the page, and its coins show in the balance card.
     */
    @Test
    fun theRefreshBroadcastReloadsTheHeadersCoins() {
        openTask("去加入")
        awaitText("关闭")
        assertEquals(50.0, server.fuli.coins(user), 0.0)
        app.sendBroadcast(Intent("com.solnoza.xfxsjsb.action.USER_REFRESH"))
        awaitText("50")
    }

    /**
     * The sign task pays the day's coins and says so in its success dialog; signed, it opens the sign popup,
     * whose video (the sign_ad_reward flow, 66) pays its own coins in the reward overlay.
     */
    @Test
    fun theSignTaskPaysAndShowsItsDialog() {
        server.placements["sign_ad_reward"] = StubServer.AdPlacement("sign_ad_reward", "rewarded", 66, "sign_ad_reward", "sign_ad_reward", listOf("reward-code"))
        openTask("签到")
        awaitText("签到成功，获得100金币")
        assertEquals(100.0, server.fuli.coins(user), 0.0)
        compose.onNodeWithText("知道了").performClick()
        clickTask("已完成")
        awaitText("明日签到再得金币")
        compose.onNodeWithText("看视频").performClick()
        awaitMain("the sign video's overlay", 15_000) {
            generateSequence { shadowOf(app).nextStartedActivity }.any { it.getDoubleExtra("extra_coin_amount", 0.0) == 200.0 }
        }
        assertEquals(300.0, server.fuli.coins(user), 0.0)
    }

    /**
     * A rewarded-video task: the video, the server's settlement of its session, the reward overlay; the
     * session's estimate (mode 4), started as well, closes at once: one overlay stays open.
     */
    @Test
    fun aVideoTaskSettlesItsSessionAndShowsTheOverlay() {
        server.placements["fuli_rewarded"] = StubServer.AdPlacement("fuli_rewarded", "rewarded", 17, "fuli_rewarded", "fuli_rewarded", listOf("reward-code"))
        openTask("去观看")
        val started = mutableListOf<Intent>()
        val overlays = { started.filter { it.component?.className == AdRewardOverlayActivity::class.java.name } }
        awaitMain("the overlay and the estimate", 15_000) {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it }
            overlays().any { it.getDoubleExtra("extra_coin_amount", 0.0) == 300.0 } && overlays().any { it.getIntExtra("extra_mode", 0) == 4 }
        }
        assertEquals(300.0, server.fuli.coins(user), 0.0)
        val shown = overlays().map { Robolectric.buildActivity(AdRewardOverlayActivity::class.java, it).setup() }
        assertEquals(listOf(300.0), shown.map { it.get() }.filterNot { it.isFinishing }.map { it.intent.getDoubleExtra("extra_coin_amount", 0.0) })
        shown.forEach { it.close() }
    }

    /** The timed chest opens once, then waits for its interval. */
    @Test
    fun theChestOpensOncePerInterval() {
        openTask("开宝箱")
        awaitToast("开启宝箱获得120金币")
        compose.onNodeWithText("开宝箱").performClick()
        awaitToast("宝箱还未到开启时间")
        assertEquals(120.0, server.fuli.coins(user), 0.0)
    }

    /** The red bag ("天天开红包") opens its popup, whose video pays the day's red bag; asked again that day, it pays nothing. */
    @Test
    fun theRedBagPaysOncePerDay() {
        server.placements["fuli_rewarded"] = StubServer.AdPlacement("fuli_rewarded", "rewarded", 7, "fuli_rewarded", "fuli_rewarded", listOf("reward-code"))
        openTask("开红包")
        awaitText("看视频开红包")
        compose.onNodeWithText("看视频开红包").performClick()
        awaitMain("the red bag's coins", 15_000) { server.fuli.coins(user) == 500.0 }
        clickTask("已完成")
        awaitText("看视频开红包")
        compose.onNodeWithText("看视频开红包").performClick()
        awaitToast("今日红包已领取")
        assertEquals(500.0, server.fuli.coins(user), 0.0)
    }

    /** The flip-card video deals the cards; one opens over the WebSocket and pays its coins. */
    @Test
    fun aFlipCardOpensAfterItsVideo() {
        server.placements["fuli_rewarded"] = StubServer.AdPlacement("fuli_rewarded", "rewarded", 108, "fuli_rewarded", "fuli_rewarded", listOf("reward-code"))
        openTask("去翻卡")
        awaitText("翻开", 15_000)
        // The card opens over the app's socket: tapped once the server holds the user's connection.
        awaitMain("the socket", 10_000) { server.sockets.push(user, "noop", null) }
        compose.onAllNodesWithText("翻开")[0].performClick()
        awaitMain("the card") { server.fuli.coins(user) > 0 }
        val coins = server.fuli.coins(user).toInt()
        awaitText("+$coins")
        awaitToast("翻卡获得${coins}金币")
    }

    /** With the sign task's interstitial on, the popup's video follows it (ClaimTaskResultCoroutine's callback) and says its coins. */
    @Test
    fun theSignPopupsVideoFollowsItsInterstitial() {
        server.placements["sign_ad_reward"] = StubServer.AdPlacement("sign_ad_reward", "rewarded", 66, "sign_ad_reward", "sign_ad_reward", listOf("reward-code"))
        server.fuli.tasks[0] = server.fuli.tasks[0].copy(interstitialEnabled = true)
        openTask("签到")
        awaitText("签到成功，获得100金币")
        compose.onNodeWithText("知道了").performClick()
        clickTask("已完成")
        awaitText("明日签到再得金币")
        compose.onNodeWithText("看视频").performClick()
        awaitToast("获得200金币")
        assertEquals(300.0, server.fuli.coins(user), 0.0)
    }

    /** On the full-screen welfare page (a book detail's 阅读赚现金), which holds the global popups back, a signed-in sign task opens its popup. */
    @Test
    fun theFullPageShowsTheSignPopup() {
        val book = NovelCatalogue(server).install().books.values.first()
        launch()
        awaitText(book.title)
        compose.onAllNodesWithText(book.title).onFirst().performScrollTo().performClick()
        awaitText("阅读赚现金")
        compose.onNodeWithText("阅读赚现金").performClick()
        // The sign task heads the list: no scrolling (the tabs under the page scroll too).
        awaitText("签到")
        compose.onNodeWithText("签到").performClick()
        awaitText("签到成功，获得100金币")
        compose.onNodeWithText("知道了").performClick()
        awaitText("已完成")
        compose.onNodeWithText("已完成").performClick()
        awaitText("明日签到再得金币")
        // The popup queue is one for the process: closed, its record leaves with it.
        compose.onNodeWithText("知道了").performClick()
    }

    /**
     * A link to redbag_rain opens the red-packet rain over the earn tab; its start counts down from 3, a round with
     * no packet caught claims nothing, and the rain opened again (its task) starts a new round.
     */
    @Test
    fun theRedPacketRainPlaysARoundEachOpening() {
        launch("type" to "route", "target" to "redbag_rain")
        awaitText("金币红包雨")
        compose.onNodeWithText("开始").performClick()
        awaitText("3")
        // The 3-2-1 and the 30 s round pass with nothing tapped.
        awaitMain("the round's end", 15_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            compose.onAllNodesWithText("抢到0个红包").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("领取").performClick()
        awaitToast("本轮没有抢到红包")
        clickTask("去抢")
        awaitText("金币红包雨")
        compose.onNodeWithText("开始").performClick()
        awaitText("3")
    }

    /** The wheel task opens the wheel; a draw pays its prize, counts down today's draws and is among my prizes. */
    @Test
    fun theWheelDrawsAPrize() {
        openTask("去抽奖")
        awaitText("抽奖")
        compose.onNodeWithText("抽奖").performClick()
        awaitText("今日剩余2次")
        val prize = server.fuli.wallet(user).prizes.single()["prizeName"] as String
        awaitText("抽中$prize")
        compose.onNodeWithText("我的奖品").performClick()
        awaitMain("my prizes") { compose.onAllNodesWithText(prize, substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /** With today's draws used up, the wheel's video (flow 107) gives one more draw, which pays a prize. */
    @Test
    fun theWheelsVideoGivesOneMoreDraw() {
        server.placements["spin_watch_ad"] = StubServer.AdPlacement("spin_watch_ad", "rewarded", 107, "spin_ad_reward", "spin_watch_ad", listOf("reward-code"))
        openTask("去抽奖")
        for (left in 2 downTo 0) {
            awaitText("抽奖")
            compose.onNodeWithText("抽奖").performClick()
            awaitText("今日剩余${left}次")
        }
        compose.onNodeWithText("看视频得抽奖次数").performClick()
        awaitText("今日剩余1次", 15_000)
        assertEquals(1, server.fuli.wallet(user).adGain)
        compose.onNodeWithText("抽奖").performClick()
        awaitText("今日剩余0次")
        assertEquals(4, server.fuli.wallet(user).prizes.size)
    }

    /** The reserve task opens the reserve page: reserved today after its video, claimed the next day. */
    @Test
    fun theReserveIsMadeTodayAndClaimedTheNextDay() {
        var later = 0L
        serverTime = { System.currentTimeMillis() + later }
        server.accounts.accessTokenTtlMs = 3 * 24 * 60 * 60_000L
        server.placements["reserve_task"] = StubServer.AdPlacement("reserve_task", "rewarded", 12, "reserve_task", "reserve_task", listOf("reserve-code"))
        openTask("预约")
        awaitText("立即预约")
        compose.onNodeWithText("立即预约").performClick()
        awaitToast("预约成功，明日可领取")
        awaitText("明日可领")
        later = 24 * 60 * 60_000L
        compose.onNodeWithText("返回").performClick()
        // The task's button took the reserve page's text when it was submitted.
        clickTask("立即预约")
        awaitText("立即领取")
        compose.onNodeWithText("立即领取").performClick()
        awaitText("恭喜你获得预约奖励")
        assertEquals(500.0, server.fuli.coins(user), 0.0)
    }
}
