/*
 * Builds the row content for the empty-bookshelf button: a single bold 14sp label whose colour
 * comes from the caller, for use as a RowScope content lambda.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

fun BookshelfEmptyButtonContent(textColor: Color): @Composable RowScope.() -> Unit = {
    Text(
        text = "去书城看看",
        color = textColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}
