package com.zq.zqbao.feature.agent;

import kotlin.jvm.functions.Function2;

/**
 * Records one "wallet_page_enter" event on the view model's tracker and completes without
 * returning the suspension marker.
 */
public final class WalletEnterCoroutine extends S4.i implements Function2 {
    public final AgentViewModel viewModel;

    public WalletEnterCoroutine(AgentViewModel agentViewModel, Q4.f continuation) {
        super(2, continuation);
        this.viewModel = agentViewModel;
    }

    @Override
    public final Q4.f create(Object obj, Q4.f continuation) {
        return new WalletEnterCoroutine(this.viewModel, continuation);
    }

    /**
     * A fresh instance is built through create on every call.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((WalletEnterCoroutine) create((l5.w) obj, (Q4.f) obj2)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(obj);
        G1.b.g(this.viewModel.tracker, "wallet_page_enter", "");
        return M4.z.a;
    }
}
