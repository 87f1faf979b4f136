@file:JvmName("NovelColors")

package com.zq.zqbao.feature.question

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** [count] coin particles of colour [color] (ARGB), spread from the centre out to [progress] (0..1) of the area. */
@Composable
fun ParticleLayout(count: Int, color: Int, progress: Float, modifier: Modifier) {
    Canvas(modifier) {
        val radius = min(size.width, size.height) / 2 * progress.coerceIn(0f, 1f)
        for (i in 0 until count) {
            val angle = 2 * Math.PI * i / count.coerceAtLeast(1)
            drawCircle(Color(color), 4.dp.toPx(), center + Offset((radius * cos(angle)).toFloat(), (radius * sin(angle)).toFloat()))
        }
    }
}

/** The reward's button, [width] dp wide; disabled while [enabled] is false. */
@Composable
fun ActionButton(enabled: Boolean, width: Float, onClick: () -> Unit, modifier: Modifier) {
    Button(onClick = onClick, modifier = modifier.width(width.dp), enabled = enabled) { Text("领取") }
}

/** A line of text at [fontSize] sp, bold when [bold]. */
@Composable
fun TextContent(text: String, bold: Boolean, fontSize: Float, modifier: Modifier) {
    Text(text, modifier, fontSize = fontSize.sp, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)
}
