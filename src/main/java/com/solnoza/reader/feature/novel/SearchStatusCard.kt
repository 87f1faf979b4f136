/*
 * Shows a centred search status message, preceded by a small spinner only while loading. The row
 * is at least 76 dp tall, so the card keeps its height whether or not the spinner is present.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SearchStatusCard(
    loading: Boolean,
    message: String
) {
    // heightIn sets only a minimum, so a message that wraps onto several lines can still make the
    // row taller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 76.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When loading is false, neither the spinner nor its gap is emitted, so the message alone
        // is centred.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp,
                color = NovelColors.accent
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(
            text = message,
            color = NovelColors.textSecondary,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}
