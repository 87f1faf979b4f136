package com.solnoza.xfxsjsb

import android.os.Looper
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import app.settings.AppPreferences
import com.zq.zqbao.feature.awaitMain
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.NovelCatalogue

/** The novel jobs from MainActivity's home tab, against the stand-in server's catalogue. */
class NovelTabsTest : AppTest() {
    private val catalogue = NovelCatalogue(server).install()
    private val first = catalogue.books.values.first()

    /** J13: the home tab lists the books the server recommends. */
    @Test
    fun theHomeTabShowsTheRecommendedBooks() {
        launch()
        awaitText(first.title)
        awaitText(catalogue.books.values.elementAt(1).title)
    }

    /** J18 + J19 + J20: a home book opens its detail; starting to read shows the first chapter and keeps the place on the server. */
    @Test
    fun aBookOpensItsDetailAndReadingStarts() {
        launch()
        awaitText(first.title)
        compose.onNodeWithText(first.title).performScrollTo().performClick()
        awaitText("书籍详情")
        awaitText(first.intro)
        compose.onNodeWithText("开始阅读").performClick()
        awaitMain("the first chapter's text", 15_000) {
            compose.onAllNodesWithText("这是第1章的正文", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        awaitMain("the place read on the server") { catalogue.progress.values.any { it[first.id]?.chapterNo == 1 } }
    }

    /** J22: a per-minute book read from the tabs opens a reading-time session; a minute later on Robolectric's clock
     *  (the ViewModel's and the reader entry's wall clock is that clock here) its heartbeat earns the minute's coins. */
    @Test
    @Config(instrumentedPackages = ["com.solnoza.xfxsjsb.feature.novel.NovelViewModel", "com.solnoza.reader.feature.novel.ReaderEnterAction"])
    fun aMinuteReadIsRewardedOverTheSocket() {
        val book = catalogue.books.values.first { it.rewardMode == "minute" }
        launch()
        awaitText(book.title)
        compose.onNodeWithText(book.title).performScrollTo().performClick()
        awaitText("开始阅读")
        compose.onNodeWithText("开始阅读").performClick()
        awaitMain("the first chapter's text", 15_000) {
            compose.onAllNodesWithText("这是第1章的正文", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        val user = server.accounts.user(AppPreferences(app).getUserId())!!
        val before = user.coin
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        awaitMain("the minute's coins", 10_000) { user.coin == before + book.coins }
    }

    /** J22: the reading session pauses while the app is in the background: a minute there earns nothing; back in
     *  front the session resumes and its next minute earns the minute's coins. */
    @Test
    @Config(instrumentedPackages = ["com.solnoza.xfxsjsb.feature.novel.NovelViewModel", "com.solnoza.reader.feature.novel.ReaderEnterAction"])
    fun aReadInTheBackgroundEarnsNothingUntilBack() {
        val book = catalogue.books.values.first { it.rewardMode == "minute" }
        val scenario = launch()
        awaitText(book.title)
        compose.onNodeWithText(book.title).performScrollTo().performClick()
        awaitText("开始阅读")
        compose.onNodeWithText("开始阅读").performClick()
        awaitMain("the first chapter's text", 15_000) {
            compose.onAllNodesWithText("这是第1章的正文", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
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
}
