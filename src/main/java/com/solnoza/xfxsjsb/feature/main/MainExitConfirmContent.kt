/*
 * Lays out a fixed-width white rounded card with a centered question above two text buttons,
 * holding no state of its own and passing both taps straight to the caller's onDismiss and
 * onConfirm lambdas.
 */
package com.solnoza.xfxsjsb.feature.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The exit-confirm dialog's card (MainExitConfirmDialog): the question, then "cancel", which only
 * closes it, and "exit", which leaves the app.
 */
@Composable
fun MainExitConfirmContent(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // The background comes before the padding in the modifier chain, so the white rounded fill
    // also covers the 20dp inner margin; swapping them would leave the margin transparent.
    Column(
        modifier = Modifier
            .width(280.dp)
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("确定要退出应用吗？", fontSize = 16.sp, fontWeight = FontWeight.Medium, color = Color(0xFF333333))
        Spacer(Modifier.height(16.dp))
        // The buttons sit side by side 12dp apart, with dismiss first and confirm last.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            TextButton(onClick = onDismiss) { Text("取消", color = Color(0xFF999999)) }
            // Only this button's color differs, setting the leaving action apart from the grey
            // one.
            TextButton(onClick = onConfirm) { Text("退出", color = Color(0xFFFF5A3C)) }
        }
    }
}
