package com.zq.zqbao.feature.agent;

import kotlin.jvm.functions.Function2;

/**
 * Runs one error-reset step on the view model. errorState is given null before the "error" log
 * entry is written.
 */
public final class ErrorReportCoroutine extends S4.i implements Function2 {
    public final AgentViewModel viewModel;

    public ErrorReportCoroutine(AgentViewModel agentViewModel, Q4.f continuation) {
        super(2, continuation);
        this.viewModel = agentViewModel;
    }

    @Override
    public final Q4.f create(Object obj, Q4.f continuation) {
        return new ErrorReportCoroutine(this.viewModel, continuation);
    }

    /**
     * Every call goes through create, so each run gets its own instance bound to the same view
     * model.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ErrorReportCoroutine) create((l5.w) obj, (Q4.f) obj2)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(obj);
        AgentViewModel agentViewModel = this.viewModel;
        agentViewModel.errorState.j(null);
        agentViewModel.log("error", "");
        return M4.z.a;
    }
}
