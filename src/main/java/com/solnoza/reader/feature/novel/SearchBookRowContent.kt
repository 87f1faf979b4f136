/*
 * Draws one clickable search-result row with a fixed-size cover on the left and a text column on
 * the right. The column holds the title, an optional metadata line and an optional summary. Any
 * tap on the row calls onClick.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import text.TextFormatter

class SearchBookRowContent(
    private val onClick: () -> Unit,
    private val book: BookItem,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.horizontalGradient(listOf(Color.White, NovelColors.accent.copy(alpha = 0.32f))))
                .clickable { onClick() }
                .padding(horizontal = 12.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The cover has a fixed size of 56 by 74 dp, so every row keeps the same image
            // footprint whatever the text length.
            bookCover(book, 56.dp, 74.dp, radius = 7.dp)
            Spacer(modifier = Modifier.width(11.dp))
            // weight(1f) gives the text column all remaining width, so long titles wrap and then
            // ellipsize instead of pushing the row wider.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The title allows two lines at most before it is cut with an ellipsis.
                Text(text = TextFormatter.formatTitle(book.title), color = NovelColors.textPrimary, fontSize = 16.sp, lineHeight = 20.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                // Blank fields are dropped and repeated values are merged. For example, author
                // "A", a blank category and status "Done" give "A · Done", and a category equal to
                // the author appears once.
                val meta = listOf(book.author, book.category, book.status).filter { it.isNotBlank() }.distinct().joinToString(" · ")
                // The spacer sits inside this check, so a row without metadata leaves no empty gap
                // under the title.
                if (meta.isNotBlank()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(text = meta, color = NovelColors.textHint, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                val summary = book.summary
                // The same rule applies to the summary: it is shown only when it is not blank, and
                // it is capped at two lines.
                if (summary.isNotBlank()) {
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(text = summary, color = NovelColors.textSecondary, fontSize = 12.sp, lineHeight = 16.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}
