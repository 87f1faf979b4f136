/*
 * Coroutine body that checks a recipe id before loading. For a non-positive id it publishes an
 * error UI state on the detail view model. Otherwise it launches the view model's detail-loading
 * block in viewModelScope and returns without waiting for it.
 */
package com.zq.zqbao.feature.caipu;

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

public final class DelayedLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CaipuRecipeDetailViewModel viewModel;
    /**
     * Recipe to load. Zero and negative values are treated as missing and never reach the loader.
     */
    public final long recipeId;

    public DelayedLoadCoroutine(CaipuRecipeDetailViewModel mainViewModel, long recipeId, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.recipeId = recipeId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies both captured values into the new instance, so a restarted coroutine loads the
        // same recipe.
        return new DelayedLoadCoroutine(this.viewModel, this.recipeId, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((DelayedLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        long recipeId = this.recipeId;
        CaipuRecipeDetailViewModel mainViewModel = this.viewModel;
        // An id of 0 or -5 takes this branch, while an id of 1 goes to the launch.
        if (recipeId <= 0) {
            // getClass only null-checks the state flow before the write.
            mainViewModel.stateFlow.getClass();
            // The new state carries false in its first, fourth and fifth slots, an empty
            // CaipuDetailResponse and a fixed message string in the third slot.
            mainViewModel.stateFlow.setValue(new CaipuRecipeDetailUiState(false, new com.zq.zqbao.data.remote.model.CaipuDetailResponse(), "菜谱不存在", false, false));
        } else {
            // Starts a separate job in viewModelScope with default start and no extra context.
            // This body returns at once, so the load follows the view model's scope rather than
            // this coroutine. loadDetailBlock(recipeId) is cast to Function2 to act as the launch
            // block.
            BuildersKt.launch(ViewModelKt.getViewModelScope(mainViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) mainViewModel.loadDetailBlock(recipeId));
        }
        return Unit.INSTANCE;
    }
}
