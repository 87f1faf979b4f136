/*
 * One-shot coroutine body that selects tab 1 on the view model when loading has finished and the
 * data count is zero. It reads both values through MainScreenKt helpers at the moment it runs and
 * never suspends, so the check happens once per launch.
 */
package com.solnoza.xfxsjsb.feature.main;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class StateCheckEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final State loadingState;
    public final State dataState;

    public StateCheckEffect(MainViewModel mainViewModel, State state, State state2, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.loadingState = state;
        this.dataState = state2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the three references into a new instance bound to the given continuation.
        return new StateCheckEffect(this.viewModel, this.loadingState, this.dataState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an CoroutineScope and the second a Continuation, or the casts throw.
        StateCheckEffect stateCheckEffect = (StateCheckEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point, so this runs it to completion synchronously.
        stateCheckEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with a failed Result.
        ResultKt.throwOnFailure(obj);
        // Select tab 1 once loading has finished and the counted value is zero.
        if (!MainScreenKt.readBooleanState(this.loadingState) && MainScreenKt.readIntState(this.dataState) == 0) {
            // Example: loading false with a count of 0 selects tab 1. Loading true, or a count of
            // 3, leaves the selection as it is.
            this.viewModel.selectTab(1);
        }
        return Unit.INSTANCE;
    }
}
