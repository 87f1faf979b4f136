/*
 * Draws two pieces of the mine page from plain float sizes read as dp: a list row with a remote
 * icon, a title and subtitle on the left and an orange label and description on the right, and a
 * 48 dp progress ring. The file's JVM name makes BookSection the class that Java callers use to
 * reach both functions.
 */
@file:JvmName("BookSection")

package com.zq.zqbao.feature.mine

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

/** One item of the mine page's list: its icon, title and subtitle, then its label and description, at the given size. */
@Composable
fun showMineItem(index: Int, title: String, subtitle: String, iconUrl: String, label: String, description: String, width: Float, height: Float, padding: Float) {
    // The row has a fixed width×height and the padding sits inside it, so the icon's square side
    // is the height minus padding on both sides.
    Row(Modifier.size(width.dp, height.dp).padding(padding.dp), verticalAlignment = Alignment.CenterVertically) {
        // Example: height 72 with padding 12 gives a 48 dp icon; coerceAtLeast turns a padding
        // over half the height into 0 rather than a negative size.
        AsyncImage(model = iconUrl, contentDescription = title, modifier = Modifier.size((height - 2 * padding).coerceAtLeast(0f).dp))
        // weight(1f) hands this column whatever width the icon and the end column leave, which
        // pushes the end column to the row's right edge.
        Column(Modifier.weight(1f).padding(start = padding.dp)) {
            Text(title, fontSize = 15.sp)
            Text(subtitle, fontSize = 12.sp, color = Color(0xFF999999))
        }
        // This column takes its content's width and aligns both lines to the end.
        Column(horizontalAlignment = Alignment.End) {
            Text(label, fontSize = 13.sp, color = Color(0xFFFF6A00))
            Text(description, fontSize = 11.sp, color = Color(0xFF999999))
        }
    }
}

/** A progress ring: a grey track and an orange arc over [progress] (0..1) of it. */
@Composable
fun showMineRing(progress: Float = 0f) {
    Canvas(Modifier.size(48.dp)) {
        val stroke = Stroke(width = 4.dp.toPx())
        // A full 360° grey track; useCenter false draws only the ring, not a pie slice.
        drawArc(Color(0xFFEEEEEE), 0f, 360f, false, style = stroke)
        // Starts at -90°, which is the top, and sweeps clockwise: progress 0.25 draws 90° and ends
        // at the right. Values outside 0..1 are clamped, so 1.5 draws the full ring.
        drawArc(Color(0xFFFF6A00), -90f, 360f * progress.coerceIn(0f, 1f), false, style = stroke)
    }
}
