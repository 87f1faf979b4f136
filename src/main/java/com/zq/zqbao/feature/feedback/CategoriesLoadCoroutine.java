/*
 * Coroutine body that triggers the category load only when the view model's current form state
 * holds no categories. It reads mutableState once, and if the category picker list is empty it
 * starts LoadCategoriesCoroutine as a separate job in the view model's scope. It then finishes at
 * once with Unit.
 */
package com.zq.zqbao.feature.feedback;

import androidx.lifecycle.ViewModelKt;

import java.util.Collection;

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

// Starts loading the feedback categories when none are loaded yet.
public final class CategoriesLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
	/**
	 * View model whose state is checked and whose scope receives the load job; create passes the
	 * same instance on.
	 */
	public final FeedbackFormViewModel viewModel;

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		FeedbackFormViewModel viewModel = this.viewModel;
		// Reads the flow's current value at the moment this body runs; with any category present
		// nothing is launched.
		if (((Collection) ((FeedbackFormState) viewModel.mutableState.getValue()).categoryPicker.getCategories()).isEmpty()) {
			// Launched in viewModelScope rather than the caller's scope, so the load keeps running
			// after this body returns and is cancelled with the view model.
			BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadCategoriesCoroutine(viewModel, null));
		}
		return Unit.INSTANCE;
	}

	@Override
	public final Object invoke(Object arg0, Object arg1) {
		// create builds a fresh instance bound to the given continuation, and invokeSuspend runs
		// it straight through because the body has no suspension point.
		return ((CategoriesLoadCoroutine) create((CoroutineScope) arg0, (Continuation) arg1)).invokeSuspend(Unit.INSTANCE);
	}

	public CategoriesLoadCoroutine(FeedbackFormViewModel feedbackPageViewModel, Continuation continuation) {
		super(2, continuation);
		this.viewModel = feedbackPageViewModel;
	}

	@Override
	public final Continuation create(Object obj, Continuation completion) {
		return new CategoriesLoadCoroutine(this.viewModel, completion);
	}
}
