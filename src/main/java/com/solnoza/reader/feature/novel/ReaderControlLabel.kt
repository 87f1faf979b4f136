/*
 * Draws a full-width, single-line semibold label in the reader theme's text color over a rounded
 * background tinted with the accent color. The AnimatedVisibilityScope receiver means it can only
 * be called inside animated visibility content.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
internal fun AnimatedVisibilityScope.ReaderControlLabel(
    novelReaderTheme: NovelReaderTheme,
    accentColor: Color,
    label: String,
) {
    Text(
        text = label,
        color = novelReaderTheme.palette.textColor,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 4.dp)
            .clip(RoundedCornerShape(13.dp))
            .background(accentColor.copy(alpha = 0.13f))
            .padding(horizontal = 12.dp, vertical = 7.dp),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
