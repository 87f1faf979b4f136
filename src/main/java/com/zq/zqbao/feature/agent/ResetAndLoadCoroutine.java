/*
 * Suspend lambda that restarts loading in AgentWalletViewModel for a key and a value. When run, it
 * cancels the view model's loadJob and then calls load with the two strings. It never suspends, so
 * invokeSuspend finishes on the first call and returns Unit.
 */
package com.zq.zqbao.feature.agent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import java.util.concurrent.CancellationException;

public final class ResetAndLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ String key;
    public final /* synthetic */ String value;
    public final /* synthetic */ AgentWalletViewModel viewModel;

    public ResetAndLoadCoroutine(AgentWalletViewModel agentViewModel, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.viewModel = agentViewModel;
        this.key = str;
        this.value = str2;
    }

    /**
     * Builds a fresh instance with the same view model and strings for the given continuation; the
     * scope argument is ignored.
     */
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.key;
        String str2 = this.value;
        return new ResetAndLoadCoroutine(this.viewModel, str, str2, continuation);
    }

    /**
     * Creates a new coroutine instance and runs its body directly with Unit, returning Unit rather
     * than a suspension marker.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ResetAndLoadCoroutine resetAndLoadCoroutine = (ResetAndLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetAndLoadCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AgentWalletViewModel agentViewModel = this.viewModel;
        // Cancelling comes before load, so the job held in loadJob at this moment is stopped
        // before the new load starts with this key and value.
        agentViewModel.loadJob.cancel((CancellationException) null);
        agentViewModel.load(this.key, this.value);
        return Unit.INSTANCE;
    }
}
