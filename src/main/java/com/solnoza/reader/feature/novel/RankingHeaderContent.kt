/*
 * Shows the ranking rows inside a rounded block whose background is a horizontal gradient from
 * white through colorF and colorE at 58% alpha. Every constructor value goes straight to
 * NovelRankingRows, several under different parameter names. The class holds no state of its own,
 * so all the rows' state lives in the holders it is given.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

class RankingHeaderContent(
        val repository: NovelRepository,
        val tint: Long,
        val stateHolder: MutableState<NovelRemoteUiState>,
        val scope: CoroutineScope,
        val listState: LazyListState,
        val selectedTab: MutableState<String>,
        val rankings: List<NovelRanking>,
        val pageState: RankingPageState,
        val selection: MutableState<List<BookItem>>,
        val items: List<BookItem>
    ) {

    @Composable
    fun LazyItemScope.Content() {

        // The block gets 8dp vertical padding and no horizontal padding.
        HomeRoundedBlock(
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp),
            backgroundBrush = Brush.horizontalGradient(
                colors = listOf(Color.White, NovelColors.colorF.copy(alpha = 0.58f), NovelColors.colorE.copy(alpha = 0.58f))
            )

        ) {

            // The mapping is repository to owner, tint to scrollKey, stateHolder to tabState,
            // selectedTab to expandedState, selection to selectedState and items to goodBooks.
            // Renaming a field does not change which slot it fills.
            NovelRankingRows(
                owner = repository,
                scrollKey = tint,
                tabState = stateHolder,
                coroutineScope = scope,
                listState = listState,
                expandedState = selectedTab,
                rankingBooks = rankings,
                pageState = pageState,
                selectedState = selection,
                goodBooks = items
            )
        }
    }
}
