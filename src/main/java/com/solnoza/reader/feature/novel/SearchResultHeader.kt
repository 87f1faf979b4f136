/*
 * Draws the header above search results. A titled column on the left shows the quoted query, and a
 * pill-shaped badge on the right reads a loading text while searching and the book count
 * otherwise.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SearchResultHeader(
    searching: Boolean,
    bookCount: Int,
    query: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the column all the width left after the badge is measured, so a long
        // query shrinks instead of the badge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            homeModuleTitleWithBar("搜索结果", NovelColors.accent)
            Spacer(modifier = Modifier.height(5.dp))
            // The query stays on a single line without wrapping, so an overlong query is cut with
            // an ellipsis and the header does not grow taller.
            Text(
                text = "“$query”",
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                color = NovelColors.textSecondary,
                maxLines = 1,
                fontSize = 12.sp
            )
        }
        // A 999 dp radius is larger than half the badge height, so both ends are fully rounded.
        // clip comes before background, so the tint follows that shape.
        Text(
            text = when {
                // searching takes priority, so no count shows during a search; with bookCount=3,
                // "3本" appears only once searching is false.
                searching -> "搜索中..."
                else -> "${bookCount}本"
            },
            color = NovelColors.accent,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier
                .clip(RoundedCornerShape(999.dp))
                .background(
                    color = NovelColors.accent.copy(alpha = 0.08f)
                )
                .border(
                    width = 1.dp,
                    color = NovelColors.accent.copy(alpha = 0.14f),
                    shape = RoundedCornerShape(999.dp)
                )
                .padding(horizontal = 10.dp, vertical = 5.dp)
        )
    }
}
