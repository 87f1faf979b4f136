/*
 * Draws one row of the chapter catalog grid. Each (index, chapter) pair becomes a weighted,
 * one-line clickable title, shown in the highlight colour when its index equals selectedChapter.
 * Weighted spacers pad the row out to columnCount cells.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LazyItemScope.CatalogRowContent(
    rows: List<List<Pair<Int, NovelChapter>>>,
    index: Int,
    isCompact: Boolean,
    columnCount: Int,
    selectedChapter: Int,
    onItemClick: (Int) -> Unit
) {
    // index must be a valid position in rows; an out-of-range value throws.
    val rowItems = rows[index]
    // In compact mode cells are spaced 18dp apart with 9dp vertical padding. Otherwise there is no
    // spacing and the padding is 12dp.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(if (isCompact) 18.dp else 0.dp),
        verticalAlignment = Alignment.Top
    ) {
        rowItems.forEach { (chapterIndex, chapterValue) ->
            val selected = chapterIndex == selectedChapter
            val chapterTitleText = chapterTitle(chapterIndex, chapterValue)
            val textColor = Color(if (selected) 0xFFFF9C2A else 0xFF7F775F)
            val textSize = if (isCompact) 14.sp else 15.sp

            // The lambda is keyed on onItemClick and chapterIndex, so clickable gets the same
            // instance across recompositions until either key changes.
            val onItemClickLambda = remember(onItemClick, chapterIndex) {
                { onItemClick(chapterIndex) }
            }

            Text(
                text = chapterTitleText,
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = onItemClickLambda)
                    .padding(vertical = if (isCompact) 9.dp else 12.dp),
                color = textColor,
                fontSize = textSize,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // Fill the remaining columns so the last row keeps the grid alignment.
        repeat(columnCount - rowItems.size) {
            // For example, with columnCount 3 and one item, two spacers are added and the title
            // takes a third of the width. If a row holds more items than columnCount, repeat gets
            // a negative count and adds nothing.
            Spacer(Modifier.weight(1f))
        }
    }
}
