package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The pieces the first commit's lowered item bodies (NovelItemLambda) call with their composer and `$changed`.

/** Runs [content] in [composer] (the lowered bodies call these pieces from outside a composable). */
private fun composeItemPiece(composer: Composer, content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

/** The bookshelf page's empty history: a line and a pill that goes to the shelf ([onGoShelf]). */
fun emptyHistory(onGoShelf: () -> Unit, composer: Composer, changed: Int) = composeItemPiece(composer) {
    Column(Modifier.fillMaxWidth().padding(vertical = 48.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = "暂无阅读历史", color = NovelColors.textSecondary, fontSize = 14.sp)
        Spacer(Modifier.height(12.dp))
        topPill("去书架看看", NovelColors.accent, onGoShelf)
    }
}

/** The home's reputation section of [books] (the high-score ranking): [onMore] opens the ranking, a tapped book's id goes to [onSelect]. */
fun HomeReputationMasterpieceSection(changed: Int, composer: Composer, books: List<BookItem>, onMore: () -> Unit, onSelect: (String) -> Unit) =
    composeItemPiece(composer) { HomeReputationMasterpieceSection(books, onMore) { book -> onSelect(book.id) } }

/** A recommended book of the home list, inset by [cardHorizontalPadding], with its reward line when [rewardConfig] pays for it. */
fun RecommendBookRow(book: BookItem, rewardConfig: NovelRewardConfig?, cardHorizontalPadding: Dp, onOpenBook: () -> Unit, composer: Composer, changed: Int) =
    composeItemPiece(composer) {
        Column(Modifier.fillMaxWidth().padding(horizontal = cardHorizontalPadding)) {
            SearchBookRow(book, onOpenBook)
            rewardConfig?.let { getCoinRewardLabel(book, it) }?.let {
                Box(Modifier.padding(start = 84.dp, bottom = 6.dp)) { smallBadge(it, Color(0xFFFF6A3D), Color(0x1AFF6A3D)) }
            }
        }
    }

/** The search page's result header: [keyword], [count] books, or searching while [loading]. */
fun searchResultHeader(keyword: String, loading: Boolean, count: Int, composer: Composer, changed: Int) =
    composeItemPiece(composer) { SearchResultHeader(searching = loading, bookCount = count, query = keyword) }
