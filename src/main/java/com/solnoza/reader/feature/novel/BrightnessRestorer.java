/*
 * Puts a window's screen brightness back to a saved value when a Compose DisposableEffect is
 * disposed.
 */
package com.solnoza.reader.feature.novel;

import android.view.Window;
import android.view.WindowManager;

import androidx.compose.runtime.DisposableEffectResult;

public final class BrightnessRestorer implements DisposableEffectResult {
    public final Window window;
    public final float brightness;

    public BrightnessRestorer(Window window, float brightness) {
        this.window = window;
        this.brightness = brightness;
    }

    @Override
    public final void dispose() {
        Window window = this.window;
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.screenBrightness = this.brightness;
            window.setAttributes(attributes);
        }
    }
}
