/*
 * Draws a full-screen first-use guide for page tapping. A canvas dims the screen and tints a left
 * band and a right band. Over it sit a "previous page" label in the left 28%, a "next page" label
 * at the right edge, a centred menu hint with a pointing-hand glyph, and a bottom button that
 * calls `onDismiss`. All sizes come from the enclosing `BoxWithConstraints`, so the overlay must
 * be placed inside one that fills the reading area.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Canvas
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BoxWithConstraintsScope.TapGuideOverlayContent(
    onDismiss: () -> Unit
) {
    // With `maxWidth` of 400dp, `leftWidth` is 112dp and `rightWidth` is 288dp.
    val leftWidth = maxWidth * 0.28f
    val rightWidth = maxWidth * 0.72f
    // The canvas is declared first, so every label and button below draws on top of it.
    Canvas(modifier = Modifier.fillMaxSize()) {
        // The 64% black layer covers the whole canvas before the two white bands are painted over
        // it.
        drawRect(Color.Black.copy(alpha = 0.64f))
        drawRect(
            color = Color.White.copy(alpha = 0.18f),
            topLeft = Offset.Zero,
            size = size.copy(width = size.width * 0.28f)
        )
        // This band starts where the left one ends, at 28%, and spans the remaining 72%. Together
        // the two bands cover the full width.
        drawRect(
            color = Color.White.copy(alpha = 0.18f),
            topLeft = Offset(size.width * 0.28f, 0f),
            size = size.copy(width = size.width * 0.72f)
        )
    }
    // The 84dp top padding is part of the column's measured height. Centring the whole column
    // therefore pushes its content about 42dp below the vertical middle.
    Column(
        modifier = Modifier
            .align(Alignment.CenterStart)
            .width(leftWidth)
            .padding(top = 84.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("◀", color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(18.dp))
        Text("上一页", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    }
    // `maxWidth - rightWidth` equals 28% of the width, so this column is as wide as the left one
    // but anchored to the end. For 400dp, it is 112dp.
    Column(
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .width(maxWidth - rightWidth)
            .padding(top = 84.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("▶", color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(18.dp))
        Text("下一页", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    }
    // This column has no fixed width, so it stays centred and only takes the size of its content
    // plus 24dp on each side.
    Column(
        modifier = Modifier
            .align(Alignment.Center)
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Two stacked translucent circles behind the pointing hand
        Box(contentAlignment = Alignment.Center) {
            // Box children stack in declaration order. The 108dp circle lies beneath the 72dp one,
            // and the glyph draws last over both.
            Box(
                modifier = Modifier
                    .size(108.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.13f))
            )
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.26f))
            )
            Text("☝", color = Color.White, fontSize = 48.sp)
        }
        Spacer(Modifier.height(16.dp))
        Text(
            "点击中间 呼出菜单",
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
    // `clip` runs before `border` and `clickable`, so the rounded 24dp shape bounds both the
    // outline and the touch feedback area.
    val guideModifier = Modifier
        .align(Alignment.BottomCenter)
        .navigationBarsPadding()
        .padding(bottom = 40.dp)
        .clip(RoundedCornerShape(24.dp))
    // `remember` keeps one interaction source across recompositions. With `indication = null`, a
    // tap gives no visual ripple.
    val guideInteractionSource = remember { MutableInteractionSource() }
    // The padding comes after `clickable`, so the 48dp by 10dp inset counts as part of the tap
    // target inside the border.
    Text(
        text = "我知道了",
        modifier = guideModifier
            .border(1.5.dp, Color.White.copy(alpha = 0.88f), RoundedCornerShape(24.dp))
            .clickable(
                interactionSource = guideInteractionSource,
                indication = null,
                onClick = onDismiss
            )
            .padding(horizontal = 48.dp, vertical = 10.dp),
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}
