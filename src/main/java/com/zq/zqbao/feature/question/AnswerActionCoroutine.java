package com.zq.zqbao.feature.question;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AnswerActionCoroutine extends S4.i implements Function2 {

    public final HomeViewModel viewModel;

    public final Function0 action;

    public AnswerActionCoroutine(HomeViewModel homeViewModel, Function0 function0, Q4.f continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.action = function0;
    }

    @Override
    public final Q4.f create(Object obj, Q4.f continuation) {
        // create copies both captured fields into a fresh instance bound to the new continuation,
        // so each launch starts from its own state object.
        return new AnswerActionCoroutine(this.viewModel, this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke expects the scope and the continuation in that order; the casts throw on any
        // other types.
        return ((AnswerActionCoroutine) create((l5.w) obj, (Q4.f) obj2)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(obj);
        return M4.z.a;
    }
}
