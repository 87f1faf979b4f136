/*
 * Coroutine body that preloads an interstitial ad through the view model for the "reader_enter"
 * placement. It does so only if the peeking flag is set and either the paused flag or the
 * visible-state flag is set. create copies the captured flags, view model and activity into a new
 * instance for each continuation, and invoke runs that copy's body at once. The body has no
 * suspension point, so it finishes in one step.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import android.app.Activity;

import kotlin.jvm.functions.Function2;

public final class ReaderEnterTracker extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity $context;
    public final NovelViewModel $tracker;
    public final boolean $isPeeking;
    public final boolean $isPeekingVisibleState;
    public final boolean $paused;

    /**
     * The argument order is isPeeking, paused, then isPeekingVisibleState, and the last two are
     * adjacent booleans. create passes them back in the same order.
     */
    public ReaderEnterTracker(boolean z, boolean z2, boolean z3, NovelViewModel novelViewModel, Activity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$isPeeking = z;
        this.$paused = z2;
        this.$isPeekingVisibleState = z3;
        this.$tracker = novelViewModel;
        this.$context = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        boolean z = this.$isPeeking;
        boolean z2 = this.$paused;
        boolean z3 = this.$isPeekingVisibleState;
        return new ReaderEnterTracker(z, z2, z3, this.$tracker, this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReaderEnterTracker) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine is resumed with a failure, this rethrows it instead of reaching the
        // preload.
        kotlin.ResultKt.throwOnFailure(obj);
        // For example, peeking false never preloads. Peeking true with paused false and
        // visible-state true still preloads.
        if (this.$isPeeking && (this.$paused || this.$isPeekingVisibleState)) {
            this.$tracker.preloadInterstitialAd(this.$context, "reader_enter");
        }
        return kotlin.Unit.INSTANCE;
    }
}
