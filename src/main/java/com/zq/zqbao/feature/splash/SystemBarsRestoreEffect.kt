package com.zq.zqbao.feature.splash

import android.view.View
import android.view.Window
import androidx.compose.runtime.DisposableEffectResult

/**
 * Puts back the system-bar look a screen changed on entry (UiSetup's transparent status bar): the
 * decor view's flags and the two bar colours captured before the change; nulls are left alone.
 */
class SystemBarsRestoreEffect(
    private val window: Window?,
    private val decorView: View?,
    private val prevFlags: Int?,
    private val prevStatus: Int?,
    private val prevNav: Int?,
) : DisposableEffectResult {
    @Suppress("DEPRECATION")
    override fun dispose() {
        if (prevFlags != null) decorView?.systemUiVisibility = prevFlags
        if (prevStatus != null) window?.statusBarColor = prevStatus
        if (prevNav != null) window?.navigationBarColor = prevNav
    }
}
