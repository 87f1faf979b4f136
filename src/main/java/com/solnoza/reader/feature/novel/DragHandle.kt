/*
 * Draws a small pill-shaped bar, 34 by 5 dp with fixed padding above and below, as a single
 * composable reached through an object.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object DragHandle {
    @Composable
    fun Content() {
        Box(
            modifier = Modifier
                .padding(top = 12.dp, bottom = 8.dp)
                .width(34.dp)
                .height(5.dp)
                .clip(CircleShape)
                .background(Color(0xFFE0E0E0))
        )
    }
}
