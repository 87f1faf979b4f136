/*
 * Coroutine body that runs once. It copies the active flag and cpIndex of the captured
 * NovelMainTabInterstitialState into the host MainActivity, then asks the activity to refresh its
 * main tab timer. invoke builds a fresh instance through create and runs the body at once, since
 * nothing in it suspends.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Copies the interstitial state into the host activity and notifies it of the surface change,
 * only when notification is enabled and an activity is attached.
 */
public final class SurfaceChangeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean notifyEnabled;
    public final MainActivity activity;
    /**
     * The object is kept by reference, so active and cpIndex are read when invokeSuspend runs, not
     * when the coroutine is built.
     */
    public final NovelMainTabInterstitialState surfaceSize;

    public SurfaceChangeCoroutine(boolean z, MainActivity mainActivity, NovelMainTabInterstitialState novelMainTabInterstitialState, Continuation continuation) {
        super(2, continuation);
        this.notifyEnabled = z;
        this.activity = mainActivity;
        this.surfaceSize = novelMainTabInterstitialState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NovelMainTabInterstitialState novelMainTabInterstitialState = this.surfaceSize;
        return new SurfaceChangeCoroutine(this.notifyEnabled, this.activity, novelMainTabInterstitialState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SurfaceChangeCoroutine n1 = (SurfaceChangeCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        n1.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, the failure is rethrown before the activity
        // is touched.
        ResultKt.throwOnFailure(obj);
        // When notifyEnabled is false or no activity is attached, the body returns Unit without
        // touching anything.
        if (this.notifyEnabled) {
            MainActivity mainActivity = this.activity;
            if (mainActivity != null) {
                NovelMainTabInterstitialState novelMainTabInterstitialState = this.surfaceSize;
                // Both fields are copied before refreshMainTabTimer, so the sync reads the new
                // active flag and cpIndex.
                mainActivity.setTabSurfaceActive(novelMainTabInterstitialState.active);
                mainActivity.setActiveCpIndex(novelMainTabInterstitialState.cpIndex);
                // The string "surface_change" is passed as the tag naming what triggered this
                // refresh.
                mainActivity.refreshMainTabTimer("surface_change");
            }
        }
        return Unit.INSTANCE;
    }
}
