/*
 * Coroutine body that records a wallet_page_enter event on the wallet view model's tracker and
 * finishes without suspending, so the event is sent on the coroutine's first resume.
 */
package com.zq.zqbao.feature.agent;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import tracking.TrackingKt;

public final class WalletEnterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AgentWalletViewModel viewModel;

    public WalletEnterCoroutine(AgentWalletViewModel agentViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = agentViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Wraps the same view model in a fresh instance for each continuation, so separate
        // launches never share coroutine state.
        return new WalletEnterCoroutine(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casts the first argument to CoroutineScope, which the body never uses, and starts the
        // body straight away with Unit.
        return ((WalletEnterCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume is rethrown here, so the event is tracked only when the coroutine starts
        // normally.
        ResultKt.throwOnFailure(obj);
        TrackingKt.trackEvent(this.viewModel.tracker, "wallet_page_enter", "");
        return Unit.INSTANCE;
    }
}
