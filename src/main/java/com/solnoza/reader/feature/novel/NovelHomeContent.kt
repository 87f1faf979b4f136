/*
 * Lays out the novel home screen as one scrolling list whose items all come from homeListContent,
 * which receives every list, state and callback unchanged. The caller owns pagerState, so it can
 * read or drive the scroll position from outside.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

@Composable
fun NovelHomeContent(
    pagerState: LazyListState,
    remoteUiState: NovelRemoteUiState,
    onRefresh: () -> Unit,
    books: List<BookItem>,
    historyBooks: List<BookItem>,
    onBookClick: (BookItem) -> Unit,
    onGoodBooksDescriptionClick: Function3<*, *, *, *>,
    pageState: MutableState<*>,
    listItems: List<Any>,
    localExpandedNoteIds: List<Any>,
    onToggleLocalBookNote: List<Any>,
    onDeleteHistory: RewardPopupConfig,
    goodBooksFeedAdUiState: NovelGoodBooksFeedAdUiState,
    renderLocalBookRow: Function3<*, *, *, *>,
    renderRemoteBookRow: Function3<*, *, *, *>
) {
    // The gradient runs from backgroundTop to background and then holds background for the lower
    // part, because that colour is repeated. statusBarsPadding comes after background, so the
    // gradient still fills the area behind the status bar while items start below it. The 18 dp
    // bottom padding keeps the last item off the edge.
    LazyColumn(
        state = pagerState,
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    colors = listOf(NovelColors.backgroundTop, NovelColors.background, NovelColors.background)
                )
            )
            .statusBarsPadding(),
        contentPadding = PaddingValues(bottom = 18.dp)
    ) {
        // Arguments are passed by position, so their order must follow homeListContent's own
        // parameter list, which differs from this function's order (books first, onRefresh sixth).
        homeListContent(
            books,
            remoteUiState,
            listItems,
            localExpandedNoteIds,
            onToggleLocalBookNote,
            onRefresh,
            historyBooks,
            onBookClick,
            onGoodBooksDescriptionClick,
            pageState,
            onDeleteHistory,
            goodBooksFeedAdUiState,
            renderLocalBookRow,
            renderRemoteBookRow
        )
    }
}
