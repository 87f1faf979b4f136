/*
 * A single DisposableEffectResult whose dispose undoes what an effect registered, with kind
 * choosing how. It either removes an attach listener and clears a FrameLayout, removes a lifecycle
 * observer from a LifecycleOwner, unregisters a BroadcastReceiver from a Context, or drops a
 * GameAdController's activity reference. owner and resource are stored untyped and cast inside
 * dispose, so the pair given at construction must match the kind, or dispose fails with
 * ClassCastException.
 */
package com.solnoza.reader.feature.novel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import ad.interstitial.GameAdController;

import kotlin.ResultKt;

// Cleanup for disposable effects; kind selects which listener, observer or receiver is released.
public final class DisposableEffectHandle implements DisposableEffectResult {
    /**
     * The object something was registered on, which is a FrameLayout, LifecycleOwner, Context or
     * GameAdController depending on kind.
     */
    public final Object owner;
    public final Object resource;
    public final int kind;

    /**
     * The scope is not stored; this constructor always yields kind 7, which unregisters the
     * receiver and swallows any Throwable.
     */
    public DisposableEffectHandle(DisposableEffectScope scope, Context receiver,
                                  BroadcastReceiver receiver_2) {
        this.kind = 7;
        this.owner = receiver;
        this.resource = receiver_2;
    }

    /**
     * Any kind outside 0 to 10, negatives included, reaches the default branch and is treated as a
     * lifecycle observer removal.
     */
    public DisposableEffectHandle(int kind, Object owner, Object resource) {
        this.kind = kind;
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0: {
                BannerAttachListener listener = (BannerAttachListener) resource;
                FrameLayout container = (FrameLayout) owner;
                container.removeOnAttachStateChangeListener(listener);
                container.removeAllViews();
                return;
            }
            // Casts the resource to LifecycleSurfaceObserver, so kind 1 needs that exact type,
            // while the other observer kinds accept any LifecycleObserver.
            case 1: {
                ((LifecycleOwner) owner).getLifecycle().removeObserver((LifecycleSurfaceObserver) resource);
                return;
            }
            case 2: {
                // Context.unregisterReceiver throws IllegalArgumentException for a receiver that
                // is not registered; catching Exception lets dispose run after an earlier
                // unregister without crashing.
                try {
                    ((Context) owner).unregisterReceiver((BroadcastReceiver) resource);
                } catch (Exception unused) {
                }
                return;
            }
            case 3: {
               ((LifecycleOwner) owner).getLifecycle().removeObserver((LifecycleObserver) resource);
                return;
            }
            case 4: {
               ((LifecycleOwner) owner).getLifecycle().removeObserver((LifecycleObserver) resource);
                return;
            }
            case 5: {
                ((LifecycleOwner) owner).getLifecycle().removeObserver((LifecycleObserver) resource);
                return;
            }
            case 6: {
                ((LifecycleOwner) owner).getLifecycle().removeObserver((LifecycleObserver) resource);
                return;
            }
            case 7: {
                // Any Throwable, not just Exception, is wrapped by ResultKt.createFailure. The
                // result is discarded and dispose returns normally.
                try {
                    ((Context) owner).unregisterReceiver((BroadcastReceiver) resource);
                    return;
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                    return;
                }
            }
            case 8: {
                GameAdController controller = (GameAdController) owner;
                // The reference is cleared only while the controller still holds this exact
                // activity, so an activity set later by another caller stays in place.
                if (controller.activity == (Activity) resource) controller.activity = null;
                return;
            }
            case 9: {
                ((LifecycleOwner) owner).getLifecycle().removeObserver((LifecycleObserver) resource);
                return;
            }
            case 10: {
                try {
                    ((Context) owner).unregisterReceiver((BroadcastReceiver) resource);
                } catch (Exception unused) {
                }
                return;
            }
            default: {
               ((LifecycleOwner) owner).getLifecycle().removeObserver((LifecycleObserver) resource);
                return;
            }
        }
    }

}
