package com.zq.zqbao.feature.question;

import kotlin.jvm.functions.Function2;

public final class ResetAnswerCoroutine extends S4.i implements Function2 {

    public final HomeViewModel viewModel;

    public ResetAnswerCoroutine(HomeViewModel homeViewModel, Q4.f continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Q4.f create(Object obj, Q4.f continuation) {
        return new ResetAnswerCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetAnswerCoroutine) create((l5.w) obj, (Q4.f) obj2)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(obj);
        HomeViewModel homeViewModel2 = this.viewModel;
        // Event 1004 is tracked with a null payload before the red bag balance check starts; keep
        // this order if the two calls are moved.
        homeViewModel2.eventTracker.track(1004, null);
        homeViewModel2.checkRedBagBalance();
        return M4.z.a;
    }
}
