package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.TrackRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.NovelCatalogue
import stubs.server.StubServer

/** J13 through the home list (NovelHomeContent): the server's first page of good books is listed and opens a book. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class NovelHomeContentTest {
    @get:Rule val compose = createComposeRule()
    private val server = StubServer().start()
    init { NovelCatalogue(server).install() }
    private val backend = Backend(server)

    @After fun stop() = server.close()

    @Test
    fun theFirstPageOfGoodBooksIsListedAndOpensABook() {
        val home = runBlocking {
            backend.prefs.saveAccessToken(backend.api.track(TrackRequest("Pixel", "android", "", "device-1", "1.0.0")).data!!.accessToken)
            NovelRepository(backend.api).getHome(EnumValue.Recommend, RankingKind.Hot, 1, 4)
        }
        val goodBooks = home.homeBooks.filterIsInstance<BookItem>()
        val state = NovelRemoteUiState(homeBooks = goodBooks, goodBooksTitle = home.goodBooksTitle)
        val opened = mutableListOf<String>()
        compose.setContent {
            NovelHomeContent(
                LazyListState(), state, {}, emptyList(), emptyList(), { opened += it.title }, { _: Any?, _: Any?, _: Any? -> },
                mutableStateOf(false), emptyList(), emptyList(), goodBooks, RewardPopupConfig(false, 0.0, 0.0),
                NovelGoodBooksFeedAdUiState(emptyMap()), { _: Any?, _: Any?, _: Any? -> }, { _: Any?, _: Any?, _: Any? -> },
            )
        }
        assertEquals(4, goodBooks.size)
        goodBooks.forEach { compose.onNodeWithText(it.title).performScrollTo().assertExists() }
        compose.onNodeWithText(goodBooks[2].title).performScrollTo().performClick()
        assertEquals(listOf(goodBooks[2].title), opened)
    }
}
