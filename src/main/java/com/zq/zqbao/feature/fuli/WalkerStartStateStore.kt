package com.zq.zqbao.feature.fuli

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Undoes UiSetup's system-bar change when the screen leaves: kind 0 (bars were shown) hides the
 * system bars again, kind 1 (navigation bar was hidden) shows it again.
 */
class WalkerStartStateStore(
    private val activity: Activity,
    private val controller: WindowInsetsControllerCompat,
    private val kind: Int,
) : DisposableEffectResult {
    override fun dispose() {
        if (kind == 0) controller.hide(WindowInsetsCompat.Type.systemBars())
        else controller.show(WindowInsetsCompat.Type.navigationBars())
    }
}
