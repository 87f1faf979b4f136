/*
 * Draws the book grid inside a BoxWithConstraints scope: the tile size is computed once from
 * maxWidth, then each chunk of three items becomes a Row of weighted tiles, padded with Spacers.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 口碑佳作区块的网格内容：书籍按每行 3 本排列，不足 3 本用等宽占位补齐；
 * 卡片宽度由可用宽度计算且不超过 86dp，封面高度为卡片宽度的 1.32 倍。
 */
internal class ReputationBoxLambda(
    private val items: List<BookItem>,
    private val onItemClick: (BookItem) -> Unit
) : @Composable (BoxWithConstraintsScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // The 20.dp is the two 10.dp gaps between three columns; for example, maxWidth 300.dp
        // gives (300 − 20) / 3 ≈ 93.3.dp, which is capped to 86.dp, while 200.dp gives 60.dp.
        val tileWidth = ((scope.maxWidth - 20.dp) / 3).let { width ->
            if (width > 86.dp) 86.dp else width
        }
        // With the 86.dp cap, the cover height is at most 113.52.dp.
        val coverHeight = tileWidth * 1.32f
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            items.chunked(3).forEach { rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    rowItems.forEach { book ->
                        homeReputationBookTile(
                            book = book,
                            tileWidth = tileWidth,
                            coverHeight = coverHeight,
                            onClick = { onItemClick(book) },
                            modifier = Modifier.weight(1f)
                        )
                    }
                    // Tiles and Spacers all weigh 1f, so a last row holding one book gets two
                    // Spacers and still splits into three equal slots; an empty item list draws no
                    // rows.
                    repeat(3 - rowItems.size) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
