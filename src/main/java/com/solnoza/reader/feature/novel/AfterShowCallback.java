/*
 * Takes a Boolean result, preloads an interstitial ad through the view model with the "after_show"
 * placement when it is true, and then resumes a suspended coroutine. The caller supplies the
 * AtomicBoolean, so anything else holding the same flag and continuation is limited to the same
 * single resume.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

public final class AfterShowCallback implements Function1 {
    public final Activity $context;
    public final NovelViewModel $tracker;
    public final kotlinx.coroutines.CancellableContinuation $cont;
    /**
     * Set by the first invoke that reaches the resume check. It is passed in rather than created
     * here, so other holders of the same continuation can share it.
     */
    public final AtomicBoolean $resumed;

    public AfterShowCallback(NovelViewModel novelViewModel, Activity activity, AtomicBoolean atomicBoolean, kotlinx.coroutines.CancellableContinuation cancellableContinuation) {
        this.$tracker = novelViewModel;
        this.$context = activity;
        this.$resumed = atomicBoolean;
        this.$cont = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean, or the cast or unboxing throws. A false value
        // skips the preload but still goes on to resume.
        if (((Boolean) obj).booleanValue()) {
            this.$tracker.preloadInterstitialAd(this.$context, "after_show");
        }
        // Resume the waiting coroutine only once.
        if (this.$resumed.compareAndSet(false, true) && this.$cont.isActive()) {
            this.$cont.resumeWith(kotlin.Unit.INSTANCE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
