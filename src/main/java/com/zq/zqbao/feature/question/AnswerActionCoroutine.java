/*
 * Suspend lambda of arity two that captures a HomeViewModel and a Function0. create copies both
 * captures onto a new instance with a fresh continuation, and invoke builds that copy and runs it.
 */
package com.zq.zqbao.feature.question;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class AnswerActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeViewModel viewModel;

    public final Function0 action;

    /**
     * The 2 passed to super is the lambda's arity: a CoroutineScope receiver plus the
     * continuation.
     */
    public AnswerActionCoroutine(HomeViewModel homeViewModel, Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.action = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AnswerActionCoroutine(this.viewModel, this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnswerActionCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
