/*
 * Draws the white, 15sp, medium-weight 确定 label as a RowScope extension, so it can only be called
 * inside row content such as a button's.
 */
package com.solnoza.xfxsjsb.feature.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.ConfirmButtonLambda() {
    Text("确定", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium)
}
