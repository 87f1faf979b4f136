/*
 * Cleanup that runs when a disposable effect leaves composition. It unregisters a lifecycle
 * observer from its owner and then acts on a value read from a State at the moment of disposal.
 * Mode 0 calls a two-argument callback with false and null. Other modes reset the activity held in
 * the State.
 */
package com.solnoza.xfxsjsb.feature.main;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solnoza.xfxsjsb.MainActivity;
import com.solnoza.reader.feature.novel.LifecycleSurfaceObserver;

import kotlin.jvm.functions.Function2;

public final class LifecycleObserverDisposer implements DisposableEffectResult {
    public final LifecycleOwner owner;
    public final LifecycleEventObserver observer;
    public final State callbackState;
    public final int mode;

    public LifecycleObserverDisposer(LifecycleOwner lifecycleOwner, LifecycleEventObserver lifecycleEventObserver, State state, int i) {
        this.mode = i;
        this.owner = lifecycleOwner;
        this.observer = lifecycleEventObserver;
        this.callbackState = state;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // In each branch the observer is removed first, so it receives no more lifecycle events
        // while the teardown below runs.
        switch (this.mode) {
            case 0:
                this.owner.getLifecycle().removeObserver(this.observer); // the observer's class is R8's unnamed androidx.core.view.f
                ((Function2) this.callbackState.getValue()).invoke(Boolean.FALSE, null);
                return;
            default:
                // In this mode the observer must be a LifecycleSurfaceObserver, or the cast
                // throws.
                this.owner.getLifecycle().removeObserver((LifecycleSurfaceObserver) this.observer);
                MainActivity activity = (MainActivity) this.callbackState.getValue();
                // The activity may be null by the time of disposal, in which case only the
                // observer removal happens. Otherwise it is deactivated, its tab index is cleared
                // and a surface change is reported, in that order.
                if (activity != null) {
                    activity.setAdContainerActive(false);
                    activity.setCurrentTabIndex(null);
                    activity.reportSurfaceState("surface_change");
                    return;
                }
                return;
        }
    }
}
