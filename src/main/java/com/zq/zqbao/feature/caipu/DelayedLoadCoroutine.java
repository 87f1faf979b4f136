package com.zq.zqbao.feature.caipu;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function2;

/**
 * Decides from recipeId whether to start a detail load.
 */
public final class DelayedLoadCoroutine extends S4.i implements Function2 {
    public final MainViewModel viewModel;
    public final long recipeId;

    public DelayedLoadCoroutine(MainViewModel mainViewModel, long recipeId, Q4.f continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.recipeId = recipeId;
    }

    @Override
    public final Q4.f create(Object obj, Q4.f continuation) {
        return new DelayedLoadCoroutine(this.viewModel, this.recipeId, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((DelayedLoadCoroutine) create((l5.w) obj, (Q4.f) obj2)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(obj);
        long recipeId = this.recipeId;
        MainViewModel mainViewModel = this.viewModel;
        // Zero and negative ids never start a load. The state flow gets a fixed
        // CaipuRecipeDetailUiState instead.
        if (recipeId <= 0) {
            mainViewModel.stateFlow.getClass();
            mainViewModel.stateFlow.k(null, new CaipuRecipeDetailUiState(26));
        } else {
            // The load is tied to the view model's scope, so it is cancelled when the view model
            // is cleared.
            l5.y.z(ViewModelKt.getViewModelScope(mainViewModel), null, null, new CaipuLoadDetailSuspend(mainViewModel, recipeId, null), 3);
        }
        return M4.z.a;
    }
}
