package com.zq.zqbao.feature.question;

import kotlin.jvm.functions.Function2;

public final class NoopAnswerCoroutine extends S4.i implements Function2 {

    public final HomeViewModel viewModel;

    public NoopAnswerCoroutine(HomeViewModel homeViewModel, Q4.f continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Q4.f create(Object obj, Q4.f continuation) {
        // create builds a new instance per launch, carrying the view model over and binding the
        // continuation it is given.
        return new NoopAnswerCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NoopAnswerCoroutine) create((l5.w) obj, (Q4.f) obj2)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(obj);
        return M4.z.a;
    }
}
