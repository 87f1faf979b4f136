/*
 * Draws the chest entry button inside a BoxWithConstraints. A chest image fills the box, and a
 * rounded orange label pill is pinned to the bottom and pushed partly below it. Every pill size is
 * a fraction of maxWidth, so the whole button scales with the width the caller gives it.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solnoza.xfxsjsb.R

/**
 * 开宝箱入口按钮的宝箱图片与按钮内容。
 */
class ChestEntryButtonContent : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // Example: with maxWidth 100.dp the pill is 112.dp wide, 42.dp tall and shifted 19.dp
        // down. It overhangs each side by 6.dp and the bottom edge by 19.dp.
        val chestWidth = scope.maxWidth * 1.12f
        val chestHeight = scope.maxWidth * 0.42f
        val chestLift = scope.maxWidth * 0.19f
        Image(
            painter = painterResource(id = R.drawable.treasure_a),
            contentDescription = "\u5f00\u5b9d\u7bb1",
            modifier = Modifier
                .fillMaxSize()
                .offset(x = 4.dp, y = 0.dp),
            contentScale = ContentScale.Fit,
        )
        // It is drawn after the Image, so the pill covers the artwork. align belongs to the
        // BoxWithConstraints scope, hence the with(scope) wrapper.
        Box(
            modifier = with(scope) { Modifier.align(Alignment.BottomCenter) }
                .offset(x = 0.dp, y = chestLift)
                .width(chestWidth)
                .height(chestHeight)
                .clip(RoundedCornerShape(99.dp))
                .background(Color(0xFFFE692F))
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "\u5f00\u5b9d\u7bb1",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        }
    }
}
