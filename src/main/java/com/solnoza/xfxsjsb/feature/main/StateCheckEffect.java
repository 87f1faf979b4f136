package com.solnoza.xfxsjsb.feature.main;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;

/**
 * One-shot coroutine body. It never suspends, so invoke runs it to completion on a fresh instance
 * built by create.
 */
public final class StateCheckEffect extends S4.i implements Function2 {
    public final MainViewModel viewModel;
    public final State loadingState;
    public final State dataState;

    public StateCheckEffect(MainViewModel mainViewModel, State state, State state2, Q4.f continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.loadingState = state;
        this.dataState = state2;
    }

    @Override
    public final Q4.f create(Object obj, Q4.f continuation) {
        return new StateCheckEffect(this.viewModel, this.loadingState, this.dataState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an l5.w and the second a Q4.f, or the casts throw.
        StateCheckEffect stateCheckEffect = (StateCheckEffect) create((l5.w) obj, (Q4.f) obj2);
        M4.z unit = M4.z.a;
        stateCheckEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(obj);
        // Select tab 1 once loading has finished and the counted value is zero.
        if (!MainScreenKt.readBooleanState(this.loadingState) && MainScreenKt.readIntState(this.dataState) == 0) {
            this.viewModel.selectTab(1);
        }
        return M4.z.a;
    }
}
