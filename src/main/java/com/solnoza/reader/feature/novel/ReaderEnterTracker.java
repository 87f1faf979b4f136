package com.solnoza.reader.feature.novel;

import android.app.Activity;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that preloads an interstitial ad under "reader_enter" when the captured flags
 * allow it.
 */
public final class ReaderEnterTracker extends S4.i implements Function2 {
    public final Activity $context;
    public final NovelViewModel $tracker;
    public final boolean $isPeeking;
    public final boolean $isPeekingVisibleState;
    public final boolean $paused;

    public ReaderEnterTracker(boolean z, boolean z2, boolean z3, NovelViewModel novelViewModel, Activity activity, Q4.f continuation) {
        super(2, continuation);
        this.$isPeeking = z;
        this.$paused = z2;
        this.$isPeekingVisibleState = z3;
        this.$tracker = novelViewModel;
        this.$context = activity;
    }

    @Override
    public final Q4.f create(Object obj, Q4.f continuation) {
        boolean z = this.$isPeeking;
        boolean z2 = this.$paused;
        boolean z3 = this.$isPeekingVisibleState;
        return new ReaderEnterTracker(z, z2, z3, this.$tracker, this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReaderEnterTracker) create((l5.w) obj, (Q4.f) obj2)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        G1.b.y(obj);
        // Preloading needs peeking plus either paused or the visible-state flag. When not peeking,
        // nothing happens at all.
        if (this.$isPeeking && (this.$paused || this.$isPeekingVisibleState)) {
            this.$tracker.preloadInterstitialAd(this.$context, "reader_enter");
        }
        return M4.z.a;
    }
}
