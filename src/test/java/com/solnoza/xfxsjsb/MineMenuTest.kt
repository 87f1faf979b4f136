package com.solnoza.xfxsjsb

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.datastore.preferences.core.edit
import app.ad.AdEvent
import app.ad.AdType
import app.settings.AppPreferences
import app.settings.dataStore
import com.zq.zqbao.R
import com.zq.zqbao.ad.AdRewardOverlayActivity
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.feedback.galleryPermission
import com.zq.zqbao.media.MusicService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import stubs.server.FeedbackDesk
import stubs.server.Kitchen
import stubs.server.StubServer
import java.io.File
import kotlinx.coroutines.runBlocking
import java.time.Duration

/** The quiz (with its music), feedback, my tickets, a ticket's thread, the mine tab, the food diary (add, the record list, search) and my recipe collection (with a recipe's detail) as a user opens them: the main route's mine tab, then its menu entry (the routes of app/navigation). */
@Config(qualifiers = "w360dp-h800dp")
class MineMenuTest : AppTest() {
    private val kitchen = Kitchen(server).install()

    /** Starts the app and opens the mine tab's menu entry [title]. */
    private fun open(title: String) = launch().also {
        awaitText("我的")
        openMineTab()
        compose.onNodeWithText(title).performScrollTo().performClick()
    }

    private fun userId() = sessionUserId()

    @Test
    fun theQuizRoundShowsItsQuestionAndARightAnswerEarnsItsCoins() {
        open("答题赚")
        awaitMain("the question") { compose.onAllNodesWithText("画蛇添足", substring = true).fetchSemanticsNodes().isNotEmpty() }
        val before = server.accounts.user(userId())!!.coin
        // The quiz tells the music service to start (after whatever the application itself started).
        fun music() = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == MusicService::class.java.name }.action
        assertEquals(MusicService.ACTION_START, music())
        compose.onNodeWithText("多此一举").performClick()
        awaitText("第1轮  1/3")
        // The right answer is recorded and its coins credited to the account.
        awaitMain("the answer's coins") { server.accounts.user(userId())!!.coin == before + server.quiz.coinPerAnswer }
        // The music switch stops the service and is kept for the next visit; switched on again, leaving the quiz stops it.
        compose.onNodeWithText("音乐:开").performClick()
        compose.waitForIdle()
        assertEquals(MusicService.ACTION_STOP, music())
        awaitMain("the saved switch") { !AppPreferences(app).readSettingEnabled() }
        compose.onNodeWithText("音乐:关").performClick()
        compose.waitForIdle()
        assertEquals(MusicService.ACTION_START, music())
        compose.onNodeWithText("返回").performClick()
        assertEquals(MusicService.ACTION_STOP, music())
    }

    @Test
    fun theQuizMusicPlaysThePlaceholderTrackUntilPaused() {
        // Robolectric's player knows a raw track by MediaPlayer.create's android.resource address.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.bg_music}"), ShadowMediaPlayer.MediaInfo())
        val players = mutableListOf<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        open("答题赚")
        awaitMain("the question") { compose.onAllNodesWithText("画蛇添足", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The quiz's START runs on the music service, whose player plays the track; PAUSE pauses it.
        val start = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == MusicService::class.java.name }
        val service = Robolectric.buildService(MusicService::class.java, start).create().startCommand(0, 1)
        val player = players.last()
        assertTrue(player.isPlaying)
        service.withIntent(Intent(start).setAction(MusicService.ACTION_PAUSE)).startCommand(0, 2)
        assertFalse(player.isPlaying)
    }

    @Test
    fun theStartConfigsRealNameGateAsksForTheRealNameBeforeAnAnswer() {
        server.mine.configList += mapOf("name" to "twoauth_enabled", "value" to "1")
        open("答题赚")
        awaitMain("the question") { compose.onAllNodesWithText("画蛇添足", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("多此一举").performClick()
        // The real-name dialog's window (Compose does not get idle once it shows here, so its frames are advanced by hand).
        awaitMain("the real-name dialog", 15_000) { compose.mainClock.advanceTimeByFrame(); ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    @Test
    fun aFinishedRoundOffersTheRedPacketWhoseVideoPaysItsCoins() {
        server.placements["question_reward"] = StubServer.AdPlacement("question_reward", "rewarded", 32, "question_reward",
            "question_reward", listOf("question-code"))
        open("答题赚")
        val me = userId()
        // Each right answer's coins show on its question (the server's answer_coin_reward over the socket).
        for ((question, answer) in listOf("画蛇添足" to "多此一举", "床前明月光" to "疑是地上霜", "面积最大" to "俄罗斯")) {
            awaitMain(question) { compose.onAllNodesWithText(question, substring = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(answer).performClick()
            awaitText("+10金币")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        }
        // The round's target reached, the red packet is offered; its video's reward shows the reward popup and the next round starts.
        awaitText("开红包")
        compose.onNodeWithText("开红包").performClick()
        // Composing on (waitForIdle) lets the screen show the video once it is ready.
        awaitMain("the red packet's coins", 20_000) { compose.waitForIdle(); server.accounts.user(me)!!.coin == 30 + server.quiz.redPacketCoin }
        awaitText("第2轮  0/3")
        // The quiz's music pauses for the video and resumes once it has closed.
        val music = mutableListOf<String?>()
        awaitMain("the music resumed", 10_000) {
            generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == MusicService::class.java.name }.mapTo(music) { it.action }
            MusicService.ACTION_RESUME in music
        }
        assertTrue(music.toString(), music.indexOf(MusicService.ACTION_PAUSE) in 0 until music.indexOf(MusicService.ACTION_RESUME))
        // The reward popup shows the red packet's coins (the ad chain's own overlays show the video's price share).
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any {
            it.component?.className == AdRewardOverlayActivity::class.java.name && it.getDoubleExtra("extra_coin_amount", 0.0) == server.quiz.redPacketCoin })
    }

    @Test
    fun aFeedbackWithAPickedImageIsSubmittedAsTheUsersTicket() {
        shadowOf(app).grantPermissions(galleryPermission())
        val scenario = open("意见反馈")
        awaitText("产品建议")
        compose.onNodeWithText("产品建议").performClick()
        compose.onNodeWithTag("feedback_content").performTextReplacement("希望增加夜间模式")
        compose.onNodeWithTag("feedback_add_image").performScrollTo().performClick()
        compose.onNodeWithText("从相册选择").performClick()
        compose.waitForIdle()
        // The gallery's pick comes back as the picker's result.
        val picked = Uri.fromFile(File(app.cacheDir, "shot.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) })
        scenario.onActivity { activity ->
            val shadow = shadowOf(activity)
            shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        }
        awaitText("图片（1/6）")
        compose.onNodeWithText("提交").performScrollTo().performClick()
        awaitMain("the ticket") { server.feedback.tickets.isNotEmpty() }
        val ticket = server.feedback.tickets.single()
        assertEquals(Triple(userId(), "SUGGESTION", "希望增加夜间模式"), Triple(ticket.userId, ticket.category, ticket.content))
        assertTrue(server.feedback.images[ticket.images.single()]!!.size >= 64)
    }

    @Test
    fun theMineTabShowsTheServersCoinsAndVipsAndCancellingTheAccountSignsInANewGuest() {
        // The host's default: no ANDROID_ID, so the kept GUID is the device's id; the device report starts due.
        assertNull(Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID))
        runBlocking { app.dataStore.edit { it.remove(AppPreferences.DEVICE_INFO_UPLOADED) } }
        launch()
        awaitText("我的")
        val me = userId()
        server.accounts.user(me)!!.coin = 1234.0
        compose.onNodeWithText("我的").performClick()
        awaitText("1234")
        awaitText("青铜会员")
        // The device id the start kept, which the cancellation clears with the rest of the settings: the first
        // guest and the device report carry it.
        val device = AppPreferences(app).getDeviceId().also { assertTrue(it.isNotEmpty()) }
        assertEquals(device, server.accounts.user(me)!!.deviceId)
        awaitMain("the device report") { synchronized(server.deviceInfo) { server.deviceInfo[me] } != null }
        assertEquals(device, server.deviceInfo[me]!!["deviceId"].asString)
        compose.onNodeWithText("注销账户").performScrollTo().performClick()
        compose.onNodeWithText("确定注销").performClick()
        awaitMain("a new guest") { server.accounts.check(AppPreferences(app).getToken()).first?.userId.let { it != null && it != me } }
        assertTrue(me in server.mine.cancelled)
        // The new guest is registered for this device, as the start derives its id.
        assertEquals(device, server.accounts.user(sessionUserId())!!.deviceId)
        // The toast is the tab's effect: it runs on a frame, which the test's clock gives only while it waits for Compose.
        awaitMain("the toast", 15_000) { compose.waitForIdle(); ShadowToast.showedToast("账户已注销，已为您创建新的游客账号") }
    }

    @Test
    fun myFeedbackListsTheUsersTicketsNewestFirstAndATicketsThreadTakesAReply() {
        open("意见反馈")
        awaitText("我的反馈")
        val me = userId()
        server.feedback.tickets += FeedbackDesk.Ticket(1, me, "BUG", "第一条", emptyList(), 1_000)
        server.feedback.tickets += FeedbackDesk.Ticket(2, me + 1, "BUG", "别人的", emptyList(), 2_000)
        server.feedback.tickets += FeedbackDesk.Ticket(3, me, "OTHER", "第二条", emptyList(), 3_000)
        server.feedback.supportReply(1, "已修复")
        compose.onNodeWithText("我的反馈").performClick()
        awaitText("第一条")
        fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top
        assertTrue(top("第二条") < top("第一条"))
        compose.onNodeWithText("别人的").assertDoesNotExist()
        compose.onNodeWithText("1条回复").assertExists()
        compose.onNodeWithText("第一条").performClick()
        awaitText("已修复")
        // The thread takes a reply, which joins the ticket and shows once the thread reloads.
        compose.onNodeWithTag("supplement_text").performScrollTo().performTextReplacement("截图如下")
        compose.onNodeWithText("提交补充").performScrollTo().performClick()
        // The typed text shows in its field at once: the reply is awaited on the server, then in the reloaded thread.
        awaitMain("the reply") { server.feedback.tickets.first { it.id == 1L }.messages.size == 2 }
        assertEquals(listOf(true to "已修复", false to "截图如下"), server.feedback.tickets.first { it.id == 1L }.messages.map { it.fromSupport to it.content })
        awaitText("截图如下")
        awaitMain("the toast", 15_000) { compose.waitForIdle(); ShadowToast.showedToast("补充成功") }
    }

    @Test
    fun aMealTypedIntoTheFoodPageIsSavedAndListed() {
        open("食物热量")
        awaitText("记录饮食")
        compose.onNodeWithTag("food_add").performScrollTo().performClick()
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement("鸡胸肉")
        fields[1].performTextReplacement("200")
        fields[2].performTextReplacement("266")
        compose.onNodeWithText("确认添加").performClick()
        awaitText("鸡胸肉")
        assertEquals(listOf(200.0 to 266.0), kitchen.records.map { it.grams to it.totalKcal })
    }

    /** The record list takes its next page once scrolled to its end, newest first, and a record's 删除 deletes it. */
    @Test
    fun theRecordListLoadsItsNextPageNewestFirstAndDeletesARecord() {
        launch()
        awaitText("我的")
        (1..25L).forEach { kitchen.records += Kitchen.Record(1000 + it, userId(), "2026-01-01", "餐$it", null, null, 100.0, 100.0, 0.0, 0.0, 0.0) }
        openMineTab()
        compose.onNodeWithText("食物热量").performScrollTo().performClick()
        awaitText("全部记录")
        compose.onNodeWithText("全部记录").performClick()
        awaitText("餐25")
        // A scroll that ends without 餐5 reached the list's end, which asks for the next page.
        awaitMain("the next page") { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("餐5")) }.isSuccess }
        fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top
        assertTrue(top("餐6") < top("餐5"))
        compose.onNode(hasText("删除") and hasAnyAncestor(hasText("餐5"))).performClick()
        awaitMain("the delete") { kitchen.records.none { it.foodName == "餐5" } }
        awaitMain("餐5 gone") { compose.onAllNodesWithText("餐5").fetchSemanticsNodes().isEmpty() }
    }

    /** A searched food is recorded for the day at one unit, and its keyword is in the search history. */
    @Test
    fun aSearchedFoodIsRecordedAndItsKeywordKept() {
        open("食物热量")
        awaitText("搜索食物")
        compose.onNodeWithText("搜索食物").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("鸡")
        compose.onNodeWithText("搜索").performClick()
        awaitText("鸡蛋")
        compose.onNodeWithText("鸡蛋").performClick()
        awaitMain("the record") { kitchen.records.isNotEmpty() }
        assertEquals(listOf(Triple("鸡蛋", 50.0, 72.0)), kitchen.records.map { Triple(it.foodName, it.grams, it.totalKcal) })
        awaitText("鸡蛋")
        compose.onNodeWithText("搜索食物").performClick()
        awaitText("历史搜索")
        compose.onNodeWithText("鸡").assertExists()
    }

    @Test
    fun myCollectionListsTheUsersRecipesAndOneOpensItsDetail() {
        launch()
        awaitText("我的")
        kitchen.collected[4L] = linkedSetOf(userId())
        kitchen.collected[2L] = linkedSetOf(userId() + 1)
        openMineTab()
        compose.onNodeWithText("我的收藏").performScrollTo().performClick()
        awaitText("戚风蛋糕")
        compose.onNodeWithText("青椒土豆丝").assertDoesNotExist()
        compose.onNodeWithText("没有更多了").assertExists()
        // A listed recipe opens its detail, where the collect tag takes it back out.
        compose.onNodeWithText("戚风蛋糕").performClick()
        awaitText("已收藏 1")
        compose.onNodeWithTag("caipu_collect").performClick()
        awaitText("收藏 0")
        assertTrue(kitchen.collected[4L].isNullOrEmpty())
    }

    @Test
    fun theMineTabShowsItsFeedAdWhenTheServerOpensIt() {
        server.placements["home_splash"] = StubServer.AdPlacement("home_splash", "splash", 0, "", "home_splash",
            listOf("splash-code"), splashOpen = 0, mineFeedAdOpen = "1")
        server.placements["caipumine_feed"] = StubServer.AdPlacement("caipumine_feed", "feed", 51, "", "caipumine_feed",
            listOf("mine-feed-code"), mineFeedAdOpen = "1")
        launch()
        awaitText("我的")
        openMineTab()
        // The start kept the switch; the tab checks the feed's placement, loads its ad and shows it in the container.
        awaitMain("the feed ad", 15_000) { compose.onAllNodesWithTag("mine_feed_ad").fetchSemanticsNodes().isNotEmpty() }
        awaitMain("the ad layer's show", 15_000) { synchronized(server.adLogs) { server.adLogs.any {
            it.first == "bidding-log" && it.second["materialId"].asString == AdType.FEED.value && it.second["adSource"].asInt == AdEvent.SHOW_SUCCESS.ordinal } } }
        // The process keeps one data store: later tests start with the switch closed.
        runBlocking { app.dataStore.edit { it.remove(AppPreferences.MINE_FEED_AD_OPEN) } }
    }
}
