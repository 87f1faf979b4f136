/*
 * Works as the setup body of a Compose DisposableEffect, and kind picks which window setting it
 * changes. Kind 0 changes orientation, and any other value changes brightness. Each branch records
 * the current value first and returns a restorer holding it, so disposal can put it back.
 */
package com.solnoza.reader.feature.novel

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class OrientationBrightnessEffect(
    private val activity: Activity?,
    private val settings: ReaderSettings,
    val kind: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return when (kind) {
            0 -> {
                // With a null activity the saved value falls back to UNSPECIFIED and no change is
                // made.
                val originalOrientation = activity?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                OrientationRestorer(activity, originalOrientation)
            }
            else -> {
                val window = activity?.window
                val originalBrightness = window?.attributes?.screenBrightness ?: WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                window?.let {
                    val lp = it.attributes
                    // systemBrightness hands control back to the system, and otherwise the user
                    // value is clamped, so 0.0 becomes 0.05 and 1.4 becomes 1.0.
                    lp.screenBrightness = if (settings.systemBrightness) {
                        WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                    } else {
                        settings.brightness.coerceIn(0.05f, 1f)
                    }
                    // Assigning the attributes back is what pushes the changed brightness to the
                    // window.
                    it.attributes = lp
                }
                BrightnessRestorer(window, originalBrightness)
            }
        }
    }
}
