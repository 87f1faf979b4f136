package com.zq.zqbao.feature.eat

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Units of the 375-wide meal page design, scaled to the screen by [scale]. */
class EatDimens(val scale: Float) {
    fun dp(units: Int): Dp = (units * scale).dp

    fun sp(units: Int): TextUnit = (units * scale).sp
}

/** How one meal card is coloured and where its amount circle sits, in design units. */
data class EatMealVisualStyle(
    val titleColor: Color,
    val footerColor: Color,
    val amountCircleSize: Int,
    val amountCircleTop: Int
)
