package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer

/**
 * Fixed-height empty-state block. The message and button are centred vertically within the height
 * the caller passes.
 */
@Composable
fun EmptyStateContent(
    height: Dp,
    message: String,
    onClick: () -> Unit,
    buttonTint: Long
) {
    // The 36 dp horizontal padding narrows the width that the button fraction below is measured
    // against.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .padding(horizontal = 36.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = message, color = NovelColors.colorM, fontSize = 14.sp)
        Spacer(Modifier.height(22.dp))
        // The button takes 78% of the padded width: a 360 dp column leaves (360 − 72) × 0.78 ≈ 225
        // dp.
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(containerColor = NovelColors.colorA),
            shape = RoundedCornerShape(28.dp),
            modifier = Modifier
                .fillMaxWidth(0.78f)
                .height(38.dp)
        ) {
            // buttonTint is handed through unchanged as a raw Long.
            BookshelfEmptyButtonContent(
                tint = buttonTint
            )
        }
    }
}
