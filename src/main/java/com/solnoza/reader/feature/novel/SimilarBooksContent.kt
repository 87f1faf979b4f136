/*
 * Renders a titled block of similar books side by side in a single row, each entry a cover, a
 * title and an optional reward line. A tap anywhere on an entry goes to onBookClick with that
 * book. bookSource is used only to look up each entry's reward label.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 详情页的「同类好书」区块。
 */
@Composable
fun SimilarBooksContent(
    books: List<BookItem>,
    onBookClick: (BookItem) -> Unit,
    bookSource: NovelRewardConfig,
) {
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "同类好书",
            color = Color(0xFF3F3829),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Every book shares this one row with no wrapping or scrolling, so entries narrow as the
        // list grows; an empty list leaves only the heading.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) splits the row equally: if the block gets 360dp, three books each get
            // (360 − 32 padding − 24 of gaps) / 3 ≈ 101dp.
            books.forEach { book ->
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clickable { onBookClick(book) },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    bookCover(book, 62.dp, 84.dp, 6.dp)
                    Spacer(modifier = Modifier.height(6.dp))
                    // The title is capped at two lines and ellipsised, so a long title cannot grow
                    // its entry without limit.
                    Text(
                        text = book.title,
                        color = Color(0xFF6F644E),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    // When getCoinRewardLabel returns null, both the 3dp spacer and the reward
                    // text are skipped, so that entry ends at its title.
                    getCoinRewardLabel(book, bookSource)?.let { reward ->
                        Spacer(modifier = Modifier.height(3.dp))
                        Text(
                            text = reward,
                            color = Color(0xFFFF6B1A),
                            fontSize = 10.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}
