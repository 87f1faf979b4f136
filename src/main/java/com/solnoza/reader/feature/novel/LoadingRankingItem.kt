/*
 * Draws a full-width placeholder row for a lazy list while a ranking list loads: a small spinner
 * followed by a short label, centred both ways.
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
 * Label text shown beside the spinner.
 */
private const val LOADING_RANKING_TEXT = "\u6b63\u5728\u52a0\u8f7d\u699c\u5355"

/**
 * The LazyItemScope receiver only limits where this can be called; the body uses none of its
 * members.
 */
@Composable
fun LazyItemScope.LoadingRankingItem() {
    // Padding of 40dp above and below gives the row its height, 80dp more than its tallest child.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 40.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = NovelColors.accent,
            strokeWidth = 2.dp
        )
        // Keeps an 8dp gap between the spinner and the label.
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = LOADING_RANKING_TEXT,
            color = NovelColors.textSecondary,
            fontSize = 14.sp
        )
    }
}
