/*
 * Supplies the button label text for the walker page as four fixed instances. Invoking one inside
 * a row emits a Text in the app font: "去授权" for the two revoke instances and "暂不开启" for the
 * others.
 */
package com.zq.zqbao.feature.walker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppFonts

internal class WalkerButtonLabels private constructor(
    private val switchIndex: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The class does not override equals, so these branches match by identity against the
        // companion instances, and every instance not named in the first three branches falls to
        // else.
        when (this) {
            REVOKE_BUTTON_FIRST -> Text(text = "去授权", fontFamily = AppFonts.fontFamily)
            DISABLED_BUTTON_FIRST -> Text(text = "暂不开启", fontFamily = AppFonts.fontFamily)
            REVOKE_BUTTON_SECOND -> Text(text = "去授权", fontFamily = AppFonts.fontFamily)
            else -> Text(text = "暂不开启", fontFamily = AppFonts.fontFamily)
        }
    }

    companion object {
        @JvmField val REVOKE_BUTTON_FIRST: WalkerButtonLabels = WalkerButtonLabels(0)
        @JvmField val DISABLED_BUTTON_FIRST: WalkerButtonLabels = WalkerButtonLabels(1)
        @JvmField val REVOKE_BUTTON_SECOND: WalkerButtonLabels = WalkerButtonLabels(2)
        @JvmField val DISABLED_BUTTON_SECOND: WalkerButtonLabels = WalkerButtonLabels(3)
    }
}
