package com.zq.zqbao.feature.fuli

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A button filled with [color] around [content]; [onClick] while [enabled]. ([content] returns Any? as the Java restart lambdas hand a ComposableLambda.) */
@JvmName("ColorButton")
@Composable
fun ColorButton(enabled: Boolean, onClick: () -> Unit, color: Color, content: @Composable () -> Any?) {
    Button(onClick = onClick, enabled = enabled, colors = ButtonDefaults.buttonColors(containerColor = color)) { content() }
}

/** [ColorButton], enabled and in the welfare orange unless told otherwise. */
@JvmName("ColorButtonWithDefaults")
@Composable
fun ColorButtonWithDefaults(enabled: Boolean = true, onClick: () -> Unit, color: Color = Color(0xFFFF5A2D), content: @Composable () -> Any?) =
    ColorButton(enabled, onClick, color, content)
