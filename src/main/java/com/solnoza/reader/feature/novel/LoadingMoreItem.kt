/*
 * Draws the loading-more row shown at the end of a list: a small spinner followed by a caption,
 * centred across the full width.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 加载更多占位项。
 */
object LoadingMoreItem {
    /**
     * Declared on LazyItemScope, so it can only be called from inside a lazy list item block; the
     * body never uses the receiver.
     */
    @Composable
    fun LazyItemScope.Content() {
        // Full width with centred arrangement keeps the spinner and caption together in the middle
        // of the row, with 18dp of space above and below.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 18.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = NovelColors.loadingIndicator,
                strokeWidth = 2.dp
            )
            // The 8dp gap separates the 18dp spinner from the caption.
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "正在加载更多",
                color = NovelColors.loadingText,
                fontSize = 13.sp
            )
        }
    }
}
