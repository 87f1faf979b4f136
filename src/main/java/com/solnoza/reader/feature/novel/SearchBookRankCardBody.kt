/*
 * Draws the hot-search ranking card. A titled column over a vertical gradient lists up to nine
 * books as numbered rows, and each row reports taps through onItemClick.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class SearchBookRankCardBody(
    private val books: List<BookItem>,
    private val tintColor: Color,
    private val onItemClick: (BookItem) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .background(Brush.verticalGradient(listOf(tintColor.copy(alpha = 0.10f), NovelColors.accent.copy(alpha = 0.62f), Color.White)))
                .padding(14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            homeModuleTitleWithBar("热搜作品榜", tintColor)
            Spacer(modifier = Modifier.height(12.dp))
            // Only the first nine books are shown, and a shorter list gives fewer rows. An empty
            // list leaves just the title. Ranks are 1-based, so the third book is labelled 3.
            books.take(9).forEachIndexed { index, item ->
                SearchRankBookRow(index + 1, item, tintColor, onItemClick)
            }
        }
    }
}
