package com.solnoza.xfxsjsb

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.lifecycle.Lifecycle
import app.ad.AdEvent
import app.ad.AdSdkState
import app.settings.AppPreferences
import com.zq.zqbao.feature.awaitMain
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.server.NovelCatalogue
import stubs.server.StubServer

/** The novel jobs from MainActivity's home tab, against the stand-in server's catalogue. */
class NovelTabsTest : AppTest() {
    private val catalogue = NovelCatalogue(server).install()
    private val first = catalogue.books.values.first()

    /** The home tab lists the books the server recommends. */
    @Test
    fun theHomeTabShowsTheRecommendedBooks() {
        launch()
        awaitText(first.title)
        awaitText(catalogue.books.values.elementAt(1).title)
    }

    /** Scrolled to its end, the home's good-books feed loads its next page (the server pages it by twenty). */
    @Test
    fun theGoodBooksFeedLoadsItsNextPageAtTheEnd() {
        (1..20).forEach { i -> catalogue.books[300L + i] = first.copy(id = 300L + i, title = "加页书$i", score = 1.0, readCount = i.toLong()) }
        launch()
        awaitText(first.title)
        val list = compose.onAllNodes(hasScrollToIndexAction()).onFirst()
        awaitMain("the second page's book", 20_000) { runCatching { list.performScrollToNode(hasText("加页书1")) }.isSuccess }
    }

    /** 重试 on a home that failed to load runs its first load again: the error goes, the good-books feed comes. */
    @Test
    fun theHomesRetryLoadsItAgain() {
        server.routes["/api/app/novel/home"] = { _, _, _ -> server.fail(500, "服务繁忙") }
        launch()
        awaitText("服务繁忙")
        server.routes.remove("/api/app/novel/home")
        compose.onNodeWithText("重试").performClick()
        val list = compose.onAllNodes(hasScrollToIndexAction()).onFirst()
        awaitMain("the good-books feed") { runCatching { list.performScrollToNode(hasText("好书推荐")) }.isSuccess }
        assertTrue(compose.onAllNodesWithText("服务繁忙").fetchSemanticsNodes().isEmpty())
    }

    /** The home draws the ranking preview (爆款好书) and the hot and completed rankings' panels, each led by its first book. */
    @Test
    fun theHomeDrawsTheRankingPreviewAndTheHotAndCompletedBooks() {
        val books = catalogue.books.values
        launch()
        val after = { label: String ->
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true).fetchSemanticsNodes()
                .map { it.config[SemanticsProperties.Text].joinToString() }.let { it.getOrNull(it.indexOf(label) + 1) }
        }
        awaitMain("the ranking preview") { after("完整书单") == books.maxBy { it.score * it.readCount }.title }
        val list = compose.onAllNodes(hasScrollToIndexAction()).onFirst()
        awaitMain("the completed panel") { runCatching { list.performScrollToNode(hasText("完本口碑")) }.isSuccess }
        assertEquals("《${books.maxBy { it.readCount }.title}》", after("热搜宝藏"))
        assertEquals("《${books.filter { it.completed }.maxBy { it.score }.title}》", after("完本口碑"))
    }

    /** A home book opens its detail; starting to read shows the first chapter and keeps the place on the server. */
    @Test
    fun aBookOpensItsDetailAndReadingStarts() {
        launch()
        awaitText(first.title)
        compose.onAllNodesWithText(first.title).onFirst().performScrollTo().performClick()
        awaitText("书籍详情")
        awaitText(first.intro)
        compose.onNodeWithText("开始阅读").performClick()
        awaitMain("the first chapter's text", 15_000) {
            compose.onAllNodesWithText("这是第1章的正文", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        awaitMain("the place read on the server") { catalogue.progress.values.any { it[first.id]?.chapterNo == 1 } }
    }

    /** Opens [book] from the home tab and starts reading it: its first chapter's text shows, and the tap guide over it
     *  (the page's tap zones wait for it) is closed. */
    private fun readFirstChapter(book: NovelCatalogue.Book) {
        awaitText(book.title)
        compose.onAllNodesWithText(book.title).onFirst().performScrollTo().performClick()
        awaitText("开始阅读")
        compose.onNodeWithText("开始阅读").performClick()
        awaitChapter(1)
        compose.onNodeWithText("我知道了").performClick()
    }

    private fun awaitChapter(no: Int) = awaitMain("chapter $no's text", 15_000) { chapterShown(no) }

    private fun chapterShown(no: Int) = compose.onAllNodesWithText("这是第${no}章的正文", substring = true).fetchSemanticsNodes().isNotEmpty()

    /** The reader's footer on page [page] of the first book's first chapter ("1/4  ·  2/3"). */
    private fun awaitFirstChapterPage(page: Int) = awaitMain("page $page", 15_000) {
        compose.onAllNodesWithText("1/${first.chapters.size}  ·  $page/", substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** A tap in the middle of chapter [no]'s page: the reader's menu. */
    private fun openMenu(no: Int) = compose.onAllNodesWithText("这是第${no}章的正文", substring = true).onFirst().performClick()

    /** The menu's 下一章 turns to the second chapter; the catalog drawer goes back to the first. */
    @Test
    fun theReaderTurnsToTheNextChapterAndBackByItsCatalog() {
        launch()
        readFirstChapter(first)
        openMenu(1)
        compose.onNodeWithText("下一章").performClick()
        awaitChapter(2)
        openMenu(2)
        compose.onNodeWithText("目录").performClick()
        compose.onNodeWithText("第1章").performClick()
        awaitChapter(1)
    }

    /** Swipes to the left on the page turn its pages, past the chapter's last one to the next chapter; swipes to the
     *  right turn back, past its first page to the first chapter. */
    @Test
    fun aSwipeTurnsTheChapter() {
        launch()
        readFirstChapter(first)
        awaitMain("chapter 2 by swipes", 15_000) {
            val page = compose.onAllNodesWithText("这是第1章的正文", substring = true)
            if (page.fetchSemanticsNodes().isNotEmpty()) page.onFirst().performTouchInput { swipeLeft() }
            chapterShown(2)
        }
        awaitMain("chapter 1 by swipes", 15_000) {
            val page = compose.onAllNodesWithText("这是第2章的正文", substring = true)
            if (page.fetchSemanticsNodes().isNotEmpty()) page.onFirst().performTouchInput { swipeRight() }
            chapterShown(1)
        }
    }

    /** A chapter longer than the screen is cut into pages, counted in the footer; a tap on the page's right
     *  turns to the second, which is the place kept (on the server too) and where the book opens again. The text is
     *  measured by the native graphics (the legacy ones don't measure it as drawn: there each chapter fits one page). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aLongChapterIsReadPageByPage() {
        val scenario = launch()
        readFirstChapter(first)
        awaitFirstChapterPage(1)
        compose.onAllNodesWithText("这是第1章的正文", substring = true).onFirst().performTouchInput { click(percentOffset(0.95f, 0.5f)) }
        awaitFirstChapterPage(2)
        awaitMain("the page kept on the server") { catalogue.progress.values.any { it[first.id]?.location == "1" } }
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        awaitText("退出阅读")
        compose.onNodeWithText("退出阅读").performClick()
        compose.onNodeWithText("继续阅读 第1章").performClick()
        awaitFirstChapterPage(2)
    }

    /** The fifth 下一章 in a row in the reader's menu shows the shared interstitial, and the chapter turns after it. */
    @Test
    fun theFifthNextChapterInARowShowsTheInterstitial() {
        server.placements["novel_ad_interstitial"] = StubServer.AdPlacement("novel_ad_interstitial", "interstitial", 73, "",
            "novel_ad_interstitial", listOf("inter-code"))
        launch()
        readFirstChapter(first)
        repeat(4) {
            openMenu(1)
            compose.onNodeWithText("下一章").performClick()
            awaitChapter(2)
            openMenu(2)
            compose.onNodeWithText("上一章").performClick()
            awaitChapter(1)
        }
        openMenu(1)
        compose.onNodeWithText("下一章").performClick()
        awaitMain("the reader's interstitial", 20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            synchronized(server.adLogs) {
                server.adLogs.any { it.first == "bidding-log" && it.second["materialId"].asString == "interstitial" &&
                    it.second["adSource"].asInt == AdEvent.SHOW_SUCCESS.ordinal }
            }
        }
        awaitChapter(2)
    }

    /** With the interval ad on in the server's config (kept by the novel tab's config fetch), the reader shows the
     *  interstitial after the interval. */
    @Test
    fun theReaderShowsTheInterstitialAfterTheReadingInterval() {
        server.placements["novel_ad_interstitial"] = StubServer.AdPlacement("novel_ad_interstitial", "interstitial", 73, "",
            "novel_ad_interstitial", listOf("inter-code"))
        server.mine.configList += listOf(mapOf("name" to "novel_interval_ad_enabled", "value" to "1"),
            mapOf("name" to "novel_ad_time_interval_seconds", "value" to "2"))
        launch()
        readFirstChapter(first)
        awaitMain("the reading-time interstitial", 20_000) {
            compose.mainClock.advanceTimeBy(200)
            synchronized(server.adLogs) {
                server.adLogs.any { it.first == "bidding-log" && it.second["materialId"].asString == "interstitial" &&
                    it.second["adSource"].asInt == AdEvent.SHOW_SUCCESS.ordinal }
            }
        }
    }

    /** The reader asks for its banner as a chapter opens and shows it at the bottom; its × closes it. */
    @Test
    fun theReaderShowsItsBannerUntilClosed() {
        server.placements["novel_reader_banner"] = StubServer.AdPlacement("novel_reader_banner", "banner", 0, "",
            "novel_reader_banner", listOf("banner-code"))
        launch()
        readFirstChapter(first)
        awaitText("×")
        compose.onNodeWithText("×").performClick()
        awaitMain("the banner closed") { !shown("×") }
    }

    /** With the chapter-end feed ad loaded (flow 74), 下一章 first shows it on its own page; 继续阅读 then turns the chapter. */
    @Test
    fun theChapterEndShowsTheFeedAdBeforeTheNextChapter() {
        server.placements["novel_ad_selfrender"] = StubServer.AdPlacement("novel_ad_selfrender", "draw", 74, "",
            "novel_ad_selfrender", listOf("feed-code"))
        launch()
        readFirstChapter(first)
        awaitMain("the chapter-end feed ad loaded", 20_000) { feedAdLogged(AdEvent.LOAD_SUCCESS) }
        openMenu(1)
        compose.onNodeWithText("下一章").performClick()
        awaitText("助力高质量深度阅读")
        awaitMain("the feed ad shown") { feedAdLogged(AdEvent.SHOW_SUCCESS) }
        compose.onNodeWithText("继续阅读").performScrollTo().performClick()
        awaitChapter(2)
    }

    private fun feedAdLogged(event: AdEvent) = synchronized(server.adLogs) {
        server.adLogs.any { it.first == "bidding-log" && it.second["materialId"].asString == "feed" && it.second["adSource"].asInt == event.ordinal }
    }

    /** The chapter reached is kept: the detail offers to continue there, the reader reopens on it, and the
     *  server has it. */
    @Test
    fun reopeningABookContinuesWhereItWasLeft() {
        val scenario = launch()
        readFirstChapter(first)
        openMenu(1)
        compose.onNodeWithText("下一章").performClick()
        awaitChapter(2)
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        awaitText("退出阅读")
        compose.onNodeWithText("退出阅读").performClick()
        awaitText("继续阅读 第2章")
        compose.onNodeWithText("继续阅读 第2章").performClick()
        awaitChapter(2)
        awaitMain("the place read on the server") { catalogue.progress.values.any { it[first.id]?.chapterNo == 2 } }
    }

    /** A place the server has (chapter 4), answered after the detail is drawn, is offered there and opened. The
     *  detail opened again keeps the catalog loaded the first time (its merge with the book's latest chapter only). */
    @Test
    fun theDetailContinuesWhereTheServerHasTheBook() {
        val novel = server.routes.getValue("/api/app/novel/*")
        val progressAsked = java.util.concurrent.atomic.AtomicInteger()
        server.routes["/api/app/novel/*"] = { request, body, userId ->
            if (request.url.encodedPath.endsWith("reading-progress/${first.id}")) progressAsked.incrementAndGet()
            novel(request, body, userId)
        }
        launch()
        awaitText(first.title)
        catalogue.progress.getOrPut(AppPreferences(app).getUserId()) { LinkedHashMap() }[first.id] =
            NovelCatalogue.Progress(first.chapters[3].id, 4, 0.0, null, 0, System.currentTimeMillis())
        repeat(2) { time ->
            if (time == 1) compose.onNodeWithText("‹").performClick()
            compose.onAllNodesWithText(first.title).onFirst().performScrollTo().performClick()
            // The detail asks for the place once it has merged the book's detail.
            awaitMain("the detail's merge") { progressAsked.get() == time + 1 }
            awaitText("继续阅读 第4章")
            awaitText("第1章")
        }
        compose.onNodeWithText("继续阅读 第4章").performClick()
        awaitMain("chapter 4", 15_000) { compose.onAllNodesWithText("本章暂不可读", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The first chapter of a book rewarded by the chapter, opened in the reader, earns its coins over the socket,
     *  and they rise over the page (the clock held so that the animation is seen). */
    @Test
    fun aChapterReadIsRewardedOverTheSocket() {
        val book = catalogue.books.values.first { it.rewardMode == "chapter" }
        launch()
        awaitText(book.title)
        val user = server.accounts.user(AppPreferences(app).getUserId())!!
        val before = user.coin
        compose.onAllNodesWithText(book.title).onFirst().performScrollTo().performClick()
        awaitText("开始阅读")
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("开始阅读").performClick()
        awaitMain("the coin animation", 15_000) { compose.mainClock.advanceTimeByFrame(); shown("+${book.coins}金币") }
        awaitMain("the chapter's coins", 10_000) { user.coin == before + book.coins }
    }

    /** A per-minute book read from the tabs opens a reading-time session; a minute later on Robolectric's clock
     *  (the ViewModel's and the reader entry's wall clock is that clock here) its heartbeat earns the minute's coins. */
    @Test
    @Config(instrumentedPackages = ["com.solnoza.xfxsjsb.feature.novel.NovelViewModel", "com.solnoza.reader.feature.novel.ReaderEnterAction"])
    fun aMinuteReadIsRewardedOverTheSocket() {
        val book = catalogue.books.values.first { it.rewardMode == "minute" }
        launch()
        readFirstChapter(book)
        val user = server.accounts.user(AppPreferences(app).getUserId())!!
        val before = user.coin
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        awaitMain("the minute's coins", 10_000) { user.coin == before + book.coins }
    }

    /** The reading session pauses while the app is in the background: a minute there earns nothing; back in
     *  front the session resumes and its next minute earns the minute's coins. */
    @Test
    @Config(instrumentedPackages = ["com.solnoza.xfxsjsb.feature.novel.NovelViewModel", "com.solnoza.reader.feature.novel.ReaderEnterAction"])
    fun aReadInTheBackgroundEarnsNothingUntilBack() {
        val book = catalogue.books.values.first { it.rewardMode == "minute" }
        val scenario = launch()
        readFirstChapter(book)
        awaitMain("the reading session") { "start" in catalogue.readingEvents }
        val user = server.accounts.user(AppPreferences(app).getUserId())!!
        val before = user.coin
        scenario.moveToState(Lifecycle.State.CREATED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        scenario.moveToState(Lifecycle.State.RESUMED)
        // Frames go out in order, so the beats of the minute in the background have been answered before the resume.
        awaitMain("the pause and the resume", 10_000) { catalogue.readingEvents.takeLast(2) == listOf("pause", "resume") }
        assertEquals(before, user.coin, 0.0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        awaitMain("the minute's coins", 10_000) { user.coin == before + book.coins }
    }

    // The rankings, search, shelf and reader settings from the novel tabs.

    private fun shelf() = catalogue.shelves[AppPreferences(app).getUserId()].orEmpty().keys

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Opens [book]'s detail from the home tab and adds it to the shelf there, then goes back. */
    private fun addFromDetail(book: NovelCatalogue.Book) {
        awaitText(book.title)
        compose.onAllNodesWithText(book.title).onFirst().performScrollTo().performClick()
        awaitText("加入书架")
        compose.onNodeWithText("加入书架").performClick()
        awaitText("已加入书架")
        compose.onNodeWithText("‹").performClick()
    }

    /** A home section's more opens the rankings; the audience and kind filters narrow the list the server ranks. */
    @Test
    fun theRankingsFollowTheirFilters() {
        val expected = catalogue.books.values.filter { it.audience != "MALE" && it.completed }.map { it.title }
        launch()
        awaitText("完整书单")
        compose.onNodeWithText("完整书单").performClick()
        awaitText("女生")
        compose.onNodeWithText("女生").performClick()
        compose.onNodeWithText("完结榜").performClick()
        awaitMain("the female finished ranking") { catalogue.books.values.all { shown(it.title) == (it.title in expected) } }
    }

    /** The search (+ the home's tab bar, hidden over the search): the home's search line opens the search page with the hot words; a
     *  keyword lists its book, and the keyword is in the history when the page is opened again after a restart. */
    @Test
    fun aSearchFindsItsBookAndIsKeptInTheHistory() {
        val book = catalogue.books.values.elementAt(1)
        val placeholder = catalogue.books.values.maxBy { it.score * it.readCount }.title
        val scenario = launch()
        // The search line (beside 书城) shows the server's placeholder once the home page has loaded; the book may show first.
        val searchLine = hasText(placeholder) and hasAnySibling(hasText("书城"))
        awaitMain("the search line's placeholder") { compose.onAllNodes(searchLine).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(searchLine).performClick()
        awaitText("热门搜索")
        assertFalse(shown("书架"))
        compose.onNode(hasSetTextAction()).performTextInput(book.title.take(2))
        compose.onNodeWithText("搜索").performClick()
        awaitText(book.title)
        compose.onNodeWithText("返回").performClick()
        // Kept across a restart: the keyword comes back whole.
        scenario.close()
        launch()
        awaitMain("the search line's placeholder") { compose.onAllNodes(searchLine).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(searchLine).performClick()
        awaitText("搜索历史")
        awaitText(book.title.take(2))
    }

    /** Shelf books are selected all at once in edit mode and leave the shelf together, here and on the server. */
    @Test
    fun shelfBooksLeaveTogetherInEditMode() {
        launch()
        catalogue.books.values.take(2).forEach(::addFromDetail)
        compose.onNodeWithText("书架").performClick()
        awaitText(catalogue.books.values.elementAt(1).title)
        compose.onNodeWithText("编辑").performClick()
        compose.onNodeWithText("全选").performClick()
        awaitText("已选 2")
        compose.onNodeWithText("移出书架").performClick()
        awaitText("书架空空如也")
        awaitMain("the server's shelf emptied") { shelf().isEmpty() }
    }

    /** A book added on its detail page is on the 书架 tab and the server's shelf; removed there, it leaves both. */
    @Test
    fun aBookAddedOnItsDetailIsOnTheShelfTab() {
        launch()
        addFromDetail(first)
        compose.onNodeWithText("书架").performClick()
        awaitText(first.title)
        awaitMain("the server's shelf") { shelf() == setOf(first.id) }
        compose.onNodeWithText(first.title).performClick()
        awaitText("已加入书架")
        compose.onNodeWithText("已加入书架").performClick()
        compose.onNodeWithText("‹").performClick()
        awaitText("书架空空如也")
        awaitMain("the server's shelf emptied") { shelf().isEmpty() }
    }

    /** The back key in the reader of a book not on the shelf shows the exit sheet; its 加入书架 puts the book on the
     *  shelf, here and on the server. */
    @Test
    fun backFromTheReaderOffersTheShelf() {
        val scenario = launch()
        readFirstChapter(first)
        scenario.onActivity { activity ->
            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        }
        awaitText("加入书架，方便下次阅读")
        compose.onNodeWithText("加入书架").performClick()
        awaitText("已加入书架，方便下次阅读")
        awaitMain("the server's shelf") { shelf() == setOf(first.id) }
    }

    /** Puts [books] on the server's shelf of the user the app signed in as, the last one added last. */
    private fun onServerShelf(vararg books: NovelCatalogue.Book) {
        awaitText(first.title)
        val shelf = catalogue.shelves.getOrPut(AppPreferences(app).getUserId()) { LinkedHashMap() }
        books.forEachIndexed { time, book -> shelf[book.id] = time.toLong() }
    }

    private fun top(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().first().boundsInRoot.top

    /** The 书架 tab lists the books the server has on the user's shelf, newest first; 置顶 in a book's more sheet puts it first. */
    @Test
    fun theServersShelfShowsAndAPinnedBookGoesFirst() {
        val (older, newer) = catalogue.books.values.take(2)
        launch()
        onServerShelf(older, newer)
        compose.onNodeWithText("书架").performClick()
        awaitText(older.title)
        assertTrue(top(newer.title) < top(older.title))
        compose.onAllNodesWithText("···")[1].performClick()
        awaitText("置顶")
        compose.onNodeWithText("置顶").performClick()
        awaitMain("the pinned book first") { !shown("置顶") && top(older.title) < top(newer.title) }
    }

    /** A long press on a shelf book selects it for editing; 移出书架 takes it off the shelf here and on the server. */
    @Test
    fun aLongPressTakesABookOffTheShelf() {
        launch()
        onServerShelf(first)
        compose.onNodeWithText("书架").performClick()
        awaitText(first.title)
        compose.onNodeWithText(first.title).performTouchInput { longClick() }
        awaitText("已选 1")
        compose.onNodeWithText("移出书架").performClick()
        awaitText("书架空空如也")
        awaitMain("the server's shelf emptied") { shelf().isEmpty() }
    }

    /** The reading history (+ the search's and the reader's messages): 删除 in a history book's more sheet takes it out of the reading history, here and on the
     *  server, and says so (已删除1条历史). */
    @Test
    fun theMoreSheetDeletesAHistoryBook() {
        launch()
        awaitText(first.title)
        val userId = AppPreferences(app).getUserId()
        catalogue.progress.getOrPut(userId) { LinkedHashMap() }[first.id] =
            NovelCatalogue.Progress(first.chapters[0].id, 1, 0.0, null, 0, System.currentTimeMillis())
        compose.onNodeWithText("书架").performClick()
        awaitText("阅读历史")
        compose.onNodeWithText("阅读历史").performClick()
        awaitText(first.title)
        compose.onNodeWithText("···").performClick()
        awaitText("删除")
        compose.onNodeWithText("删除").performClick()
        awaitText("书架空空如也")
        awaitMain("the view model's message") { ShadowToast.showedToast("已删除1条历史") }
        awaitMain("the server's history emptied") { catalogue.progress[userId].isNullOrEmpty() }
    }

    /** The shelf tab's chest asks the socket for the chest's status (baoxiang_query) and opens its popup. */
    @Test
    fun theShelfChestAsksForItsStatus() {
        val events = java.util.concurrent.CopyOnWriteArrayList<String>()
        val fuli = server.sockets.handlers.getValue("message")
        server.sockets.handlers["message"] = { userId, data, msgId -> events += data.get("event")?.asString.orEmpty(); fuli(userId, data, msgId) }
        launch()
        awaitText(first.title)
        compose.onNodeWithText("书架").performClick()
        awaitText("书架空空如也")
        compose.onNodeWithText("宝箱").performClick()
        awaitText("看视频开宝箱")
        awaitMain("the chest's status query") { "baoxiang_query" in events }
    }

    /** The home's chest opens its popup; its video (flow 21) plays through the ad stand-in and its reward reaches the server. */
    @Test
    fun theHomeChestPopupPlaysItsRewardedVideo() {
        server.placements["chest"] = StubServer.AdPlacement("chest", "REWARDED", 21, "chest", "chest", listOf("reward-code"))
        launch()
        AdSdkState.initTimeMillis = System.currentTimeMillis() - 60_000
        awaitText("宝箱")
        compose.onNodeWithText("宝箱").performClick()
        awaitText("看视频开宝箱")
        compose.onNodeWithText("看视频开宝箱").performClick()
        awaitMain("the chest's reward", 20_000) { synchronized(server.adLogs) { server.adLogs.any { it.first == "reward-notify" } } }
        assertFalse(shown("看视频开宝箱"))
    }

    /** With auto page kept on (3 s), the reader turns to the next chapter by itself. */
    @Test
    fun autoPageTurnsToTheNextChapter() {
        app.getSharedPreferences("novel_reader_prefs", 0).edit().putBoolean("auto_page", true)
            .putInt("auto_page_interval_seconds", 3).commit()
        launch()
        readFirstChapter(first)
        // The clock moves only while chapter 1 shows: moved on while chapter 2 loads, it would turn past chapter 2 too.
        awaitMain("chapter 2 by auto page", 20_000) {
            if (compose.onAllNodesWithText("这是第1章的正文", substring = true).fetchSemanticsNodes().isNotEmpty()) {
                compose.mainClock.advanceTimeBy(500)
            }
            compose.onAllNodesWithText("这是第2章的正文", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** The tap guide shows on the first read only; a font size, line spacing and theme set in the reader's settings
     *  panel are there again when the reader is left and opened again, and kept in novel_reader_prefs. */
    @Test
    fun theReaderSettingsAreKept() {
        val scenario = launch()
        awaitText(first.title)
        compose.onAllNodesWithText(first.title).onFirst().performScrollTo().performClick()
        repeat(2) { time ->
            awaitText("开始阅读")
            compose.onNodeWithText("开始阅读").performClick()
            awaitChapter(1)
            if (time == 0) compose.onNodeWithText("我知道了").performClick()
            openMenu(1)
            compose.onNodeWithText("设置").performClick()
            if (time == 0) {
                awaitText("22")
                compose.onNodeWithText("A+").performClick()
                compose.onAllNodesWithText("-").onFirst().performClick()
                compose.onNodeWithText("护眼").performScrollTo().performClick()
                awaitText("24")
                awaitText("2.1")
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                awaitText("退出阅读")
                compose.onNodeWithText("退出阅读").performClick()
            } else {
                awaitText("24")
                awaitText("2.1")
                assertFalse(shown("我知道了"))
            }
        }
        val prefs = app.getSharedPreferences("novel_reader_prefs", 0)
        assertEquals("Green", prefs.getString("theme", null))
        assertEquals(2.1f, prefs.getFloat("line_spacing", 0f), 0.01f)
    }

    /** With 音量键翻页 kept on, volume down in the reader turns the page (past a one-page chapter, to the next) and volume up back, the keys taken. */
    @Test
    fun theVolumeKeysTurnTheChapter() {
        app.getSharedPreferences("novel_reader_prefs", 0).edit().putBoolean("volume_key_page_turn", true).commit()
        val scenario = launch()
        readFirstChapter(first)
        val press = { code: Int -> var taken = false; scenario.onActivity { taken = it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)) }; taken }
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_DOWN))
        awaitChapter(2)
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_UP))
        awaitChapter(1)
    }

    /** A font and weight chosen in the reader's settings panel draw the page's text and are kept in novel_reader_prefs. */
    @Test
    fun theFontChoiceDrawsThePageAndIsKept() {
        launch()
        readFirstChapter(first)
        openMenu(1)
        compose.onNodeWithText("设置").performClick()
        compose.onNodeWithText("宋体").performClick()
        compose.onNodeWithText("粗").performClick()
        val layouts = mutableListOf<TextLayoutResult>()
        awaitMain("the page in the chosen font") {
            layouts.clear()
            compose.onAllNodesWithText("这是第1章的正文", substring = true).onFirst().fetchSemanticsNode()
                .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
            layouts.single().layoutInput.style.let { it.fontFamily == FontFamily.Serif && it.fontWeight == FontWeight.W500 }
        }
        val prefs = app.getSharedPreferences("novel_reader_prefs", 0)
        assertEquals("Serif", prefs.getString("font_mode", null))
        assertEquals(2, prefs.getInt("font_weight_level", 0))
    }
}
