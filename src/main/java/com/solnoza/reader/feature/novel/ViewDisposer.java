/*
 * Dispose handle that removes every child view from the held FrameLayout; both kind values do the
 * same.
 */
package com.solnoza.reader.feature.novel;

import android.widget.FrameLayout;

import androidx.compose.runtime.DisposableEffectResult;

public final class ViewDisposer implements DisposableEffectResult {
    public final int kind;
    public final FrameLayout container;

    public ViewDisposer(FrameLayout frameLayout, int i) {
        this.kind = i;
        this.container = frameLayout;
    }

    /**
     * Compose calls dispose when the effect leaves composition or restarts with new keys.
     */
    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                this.container.removeAllViews();
                return;
            default:
                this.container.removeAllViews();
                return;
        }
    }
}
