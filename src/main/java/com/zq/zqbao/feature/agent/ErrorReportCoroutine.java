/*
 * Coroutine body that clears the wallet view model's error state and then logs an "error" entry
 * with an empty detail. It never suspends, so it finishes on its first resume.
 */
package com.zq.zqbao.feature.agent;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class ErrorReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AgentWalletViewModel viewModel;

    public ErrorReportCoroutine(AgentWalletViewModel agentViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = agentViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh instance around the same view model for each new continuation, so every
        // launch runs with its own coroutine state.
        return new ErrorReportCoroutine(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Creates the instance and runs its body at once with Unit as the resume value. The scope
        // argument is cast but not used by the body.
        return ((ErrorReportCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resume that carries a failure is rethrown here, before any state is touched.
        ResultKt.throwOnFailure(obj);
        AgentWalletViewModel agentViewModel = this.viewModel;
        // The state is cleared first, so by the time the log call runs the error state already
        // reads null.
        agentViewModel.errorState.setValue(null);
        agentViewModel.log("error", "");
        return Unit.INSTANCE;
    }
}
