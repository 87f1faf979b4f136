/*
 * Suspend block that starts the first feedback page load. It launches FetchFeedbackPageCoroutine
 * in the view model's viewModelScope and returns at once. Because the load runs in viewModelScope
 * rather than in this block's scope, cancelling this block does not cancel the fetch. The fetch
 * stops only when that scope is cancelled.
 */
package com.zq.zqbao.feature.feedback;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class InitialLoadEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MyFeedbackViewModel viewModel;

    public InitialLoadEffect(MyFeedbackViewModel myFeedbackViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = myFeedbackViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh instance per start, sharing the same view model.
        return new InitialLoadEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InitialLoadEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in on resume; a normal start passes Unit.
        ResultKt.throwOnFailure(obj);
        // Fire-and-forget: the launched Job is not kept. CoroutineStart.DEFAULT schedules
        // FetchFeedbackPageCoroutine at once, and it gets the arguments false and null.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchFeedbackPageCoroutine(this.viewModel, false, null));
        return Unit.INSTANCE;
    }
}
