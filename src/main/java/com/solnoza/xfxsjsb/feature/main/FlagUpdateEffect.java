/*
 * One-shot coroutine body that reads the current page number and raises one of three boolean
 * flags. Page 0 raises visibleFlag only when tabState is true, page 1 raises it unconditionally,
 * page 2 raises bannerFlag and page 3 raises dialogFlag. Any other page changes nothing. The flags
 * are only ever set to true here, never cleared.
 */
package com.solnoza.xfxsjsb.feature.main;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class FlagUpdateEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State pageState;
    public final State tabState;
    public final MutableState visibleFlag;
    public final MutableState bannerFlag;
    public final MutableState dialogFlag;

    public FlagUpdateEffect(State state, State state2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.pageState = state;
        this.tabState = state2;
        this.visibleFlag = mutableState;
        this.bannerFlag = mutableState2;
        this.dialogFlag = mutableState3;
    }

    /**
     * Builds a fresh instance that shares the same state holders, so each run is bound to its own
     * continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FlagUpdateEffect(this.pageState, this.tabState, this.visibleFlag, this.bannerFlag, this.dialogFlag, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The body has no suspension point, so calling invokeSuspend directly finishes the whole
        // update before Unit is returned.
        FlagUpdateEffect flagUpdateEffect = (FlagUpdateEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        flagUpdateEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failed Result, before any flag is touched.
        ResultKt.throwOnFailure(obj);
        List list = MainViewModelKt.getMainTabs();
        // Example: page 0 with tabState false sets nothing. Page 0 with tabState true sets
        // visibleFlag, the same result as page 1.
        int intValue = ((Number) this.pageState.getValue()).intValue();
        if (intValue != 0) {
            if (intValue != 1) {
                if (intValue != 2) {
                    if (intValue == 3) {
                        this.dialogFlag.setValue(Boolean.TRUE);
                    }
                } else {
                    this.bannerFlag.setValue(Boolean.TRUE);
                }
            } else {
                this.visibleFlag.setValue(Boolean.TRUE);
            }
        } else if (((Boolean) this.tabState.getValue()).booleanValue()) {
            this.visibleFlag.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
