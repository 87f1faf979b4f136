/*
 * Fills a row with the read button's content: an optional progress spinner followed by a bold
 * label chosen from the loading and continue-reading flags.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.ReadButtonContent(
    loading: Boolean,
    continueReading: Boolean
) {
    // While loading, an 18dp spinner and an 8dp gap sit before the label inside the caller's row.
    if (loading) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = Color(0xFF3F3829),
            strokeWidth = 2.dp
        )
        Spacer(Modifier.width(8.dp))
    }
    // The loading label wins over `continueReading`. When loading is false, `continueReading`
    // picks between the "continue reading" and "start reading" labels.
    Text(
        if (loading) {
            "加载目录"
        } else if (continueReading) {
            "继续阅读"
        } else {
            "开始阅读"
        },
        fontWeight = FontWeight.Bold
    )
}
