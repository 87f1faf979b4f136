/*
 * Puts an activity's requested orientation back to a saved value when a Compose DisposableEffect
 * is disposed.
 */
package com.solnoza.reader.feature.novel;

import android.app.Activity;

import androidx.compose.runtime.DisposableEffectResult;

public final class OrientationRestorer implements DisposableEffectResult {
    public final Activity activity;
    public final int requestedOrientation;

    public OrientationRestorer(Activity activity, int requestedOrientation) {
        this.activity = activity;
        this.requestedOrientation = requestedOrientation;
    }

    @Override
    public final void dispose() {
        Activity activity = this.activity;
        // With a null activity, dispose does nothing.
        if (activity != null) {
            activity.setRequestedOrientation(this.requestedOrientation);
        }
    }
}
