/*
 * Keeps a FrameLayout's child views scaled: after each added child, it calls
 * NovelScreensKt.scaleChildViews on the whole container with the stored minimum width and height,
 * and removals do nothing.
 */
package com.solnoza.reader.feature.novel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// Rescales the container's children whenever a child view is added.
public final class ChildAddedListener implements ViewGroup.OnHierarchyChangeListener {
    public final FrameLayout container;
    public final int minWidth;
    public final int minHeight;

    public ChildAddedListener(FrameLayout container, int minWidth, int minHeight) {
        this.container = container;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        // The whole container is passed rather than the added child, and the parent and child
        // arguments go unused.
        NovelScreensKt.scaleChildViews(container, minWidth, minHeight);
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
    }

}
