package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** 福利账户明细页“去确认”按钮的文字内容 */
object FuliConfirmButtonLambda : @Composable (RowScope) -> Unit {
    // The Compose compiler adds the composer and the change flags, and skips the label when they allow it.
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            "去确认",
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
    }
}
