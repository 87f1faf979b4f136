/*
 * Suspend lambda that asks the captured FuliWithdrawViewModel to refresh its withdraw page each
 * time it runs. invoke builds a new instance through create with the same view model, runs
 * invokeSuspend on it and returns Unit. The body makes its single call and never suspends, so
 * dropping its result loses nothing.
 */
package com.zq.zqbao.feature.fuli;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshSuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FuliWithdrawViewModel $viewModel;

    public RefreshSuspendAction(FuliWithdrawViewModel withdrawViewModel2, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = withdrawViewModel2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshSuspendAction(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshSuspendAction refreshSuspendAction = (RefreshSuspendAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        refreshSuspendAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The refresh runs in whatever context runs this coroutine; nothing here switches
        // dispatcher or waits for the refresh.
        this.$viewModel.refreshWithdrawPage();
        return Unit.INSTANCE;
    }
}
