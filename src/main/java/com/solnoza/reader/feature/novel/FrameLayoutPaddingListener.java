/*
 * Layout-change listener that, after each layout pass of a FrameLayout, calls
 * NovelScreensKt.scaleChildViews on it with the two stored values.
 */
package com.solnoza.reader.feature.novel;

import android.view.View;
import android.widget.FrameLayout;

public final class FrameLayoutPaddingListener implements View.OnLayoutChangeListener {
    public final int paddingHorizontal;
    public final int paddingVertical;

    public FrameLayoutPaddingListener(int paddingHorizontal, int paddingVertical) {
        this.paddingHorizontal = paddingHorizontal;
        this.paddingVertical = paddingVertical;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Views that are not FrameLayouts, including null, are ignored. The new and old bounds
        // passed in are never read.
        FrameLayout layout = (view instanceof FrameLayout) ? (FrameLayout) view : null;
        if (layout != null) {
            int horizontal = this.paddingHorizontal;
            int vertical = this.paddingVertical;
            NovelScreensKt.scaleChildViews(layout, horizontal, vertical);
        }
    }
}
