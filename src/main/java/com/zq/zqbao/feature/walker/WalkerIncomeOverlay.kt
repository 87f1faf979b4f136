/*
 * Draws the white income-record sheet inside a parent Box: a bold title, a close button, one row
 * per record in a fixed-size column, and a footer note, all placed in design units converted
 * through dims and faded by animState.
 */
package com.zq.zqbao.feature.walker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppFonts

/**
 * Here scale sets the sheet's top offset rather than a size: with scale 300 and dims.dpPerUnit 2
 * the sheet starts 600.dp down and is 480.dp tall.
 */
@Composable
internal fun BoxScope.WalkerIncomeOverlay(
    dims: WalkerDesignMetrics,
    scale: Float,
    animState: State<Float>,
    onClose: WalkerPageAction,
    items: List<WalkerIncomeRecordUiState>,
) {
    // Vertical offset and height are design units multiplied by the metrics factor.
    val overlayModifier = Modifier
        .offset(dims.toDp(0), (scale * dims.dpPerUnit).dp)
        .size(width = dims.toDp(375), height = (240f * dims.dpPerUnit).dp)
        .graphicsLayer { alpha = animState.value }
        .clip(RoundedCornerShape(topStart = dims.toDp(20), topEnd = dims.toDp(20)))
        .background(Color.White)

    // Clipping before the white fill rounds only the top corners, and because graphicsLayer comes
    // before both, its alpha fades every child too.
    Box(modifier = overlayModifier, contentAlignment = Alignment.TopStart) {
        Text(
            text = "收益记录",
            modifier = Modifier.offset(dims.toDp(16), dims.toDp(19)),
            color = ColorDark,
            style = TextStyle(fontSize = dims.toSp(16), fontWeight = FontWeight.Bold),
        )
        overlayCloseButton(dims, 325, "关闭收益记录", onClose)
        // The row area is fixed at 343 by 112 units with 14 units between rows, so it does not
        // grow with the number of items.
        Column(
            modifier = Modifier
                .offset(dims.toDp(16), dims.toDp(55))
                .size(width = dims.toDp(343), height = dims.toDp(112)),
            verticalArrangement = Arrangement.spacedBy(dims.toDp(14)),
            horizontalAlignment = Alignment.Start,
        ) {
            // An empty list leaves this area blank while the title and footer still show.
            items.forEach { item ->
                incomeRecordRow(item, dims)
            }
        }
        // The box starts at x 143 and is 89 units wide, so it ends at 232 of the sheet's 375-unit
        // width, and the text is centered inside it.
        Text(
            text = "只记录7日内收益",
            modifier = Modifier
                .offset(dims.toDp(143), dims.toDp(209))
                .size(width = dims.toDp(89), height = dims.toDp(18)),
            color = ColorGray,
            fontFamily = AppFonts.defaultFamily,
            style = TextStyle(
                fontSize = dims.toSp(12),
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.defaultFamily,
            ),
            textAlign = TextAlign.Center,
        )
    }
}
