/*
 * Suspend lambda that runs in one step without suspending. It records tracking event 1004 through
 * the view model's event tracker, then calls checkRedBagBalance on the view model.
 */
package com.zq.zqbao.feature.question;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class ResetAnswerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeViewModel viewModel;

    public ResetAnswerCoroutine(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetAnswerCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetAnswerCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        HomeViewModel homeViewModel2 = this.viewModel;
        // The event is sent before the balance check, so it is recorded even if checkRedBagBalance
        // throws. No extra data is attached to it.
        homeViewModel2.eventTracker.track(1004, null);
        homeViewModel2.checkRedBagBalance();
        return Unit.INSTANCE;
    }
}
