package com.zq.zqbao.feature.feedback;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function2;

/**
 * Starts the first feedback page fetch. The fetch is launched in the view model's scope, not this
 * effect's, so cancelling the effect does not cancel the fetch.
 */
public final class InitialLoadEffect extends S4.i implements Function2 {
    public final MyFeedbackViewModel viewModel;

    public InitialLoadEffect(MyFeedbackViewModel myFeedbackViewModel, Q4.f continuation) {
        super(2, continuation);
        this.viewModel = myFeedbackViewModel;
    }

    @Override
    public final Q4.f create(Object obj, Q4.f continuation) {
        return new InitialLoadEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InitialLoadEffect) create((l5.w) obj, (Q4.f) obj2)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(obj);
        l5.y.z(ViewModelKt.getViewModelScope(this.viewModel), null, null, new FetchFeedbackPageCoroutine(this.viewModel, false, null), 3);
        return M4.z.a;
    }
}
