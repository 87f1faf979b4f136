package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** 福利账户明细页“去确认”按钮的文字内容 */
object FuliConfirmButtonLambda : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, block: Composer, marginY: Int) {
        val composer = block
        val marginX = marginY
        // Skips only when the composer allows it and the change flags have bit 4 set and bit 0
        // clear. Bit 0 is the forced-recomposition flag, so otherwise the label is drawn again.
        if ((marginX and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Text(
                "去确认",
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
            )
        }
    }
}
