/*
 * Draws a lazy-list item as a HomeRoundedBlock with no padding and a left-to-right gradient from
 * white through colorF at 72% alpha to colorE at 62% alpha.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.GradientBackgroundItem(sections: NovelRemoteUiState): Unit{
    HomeRoundedBlock(
        contentPadding = PaddingValues(0.dp),
        backgroundBrush = Brush.horizontalGradient(
            listOf(
                Color.White,
                NovelColors.colorF.copy(alpha = 0.72f)
                ,
                NovelColors.colorE.copy(alpha = 0.62f)
            )
        )
    ) {
        // The Box has no content and only gives the block its size: with zero padding the block
        // fills the width and is 20dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
        )
    }
}
