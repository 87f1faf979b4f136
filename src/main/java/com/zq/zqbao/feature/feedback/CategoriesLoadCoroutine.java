package com.zq.zqbao.feature.feedback;

import androidx.lifecycle.ViewModelKt;

import java.util.Collection;

import kotlin.jvm.functions.Function2;

// Starts loading the feedback categories when none are loaded yet.
public final class CategoriesLoadCoroutine extends S4.i implements Function2
{
	public final FeedbackPageViewModel viewModel;

	@Override
	public final Object invokeSuspend(Object obj) {
		R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
		G1.b.y(obj);
		FeedbackPageViewModel viewModel = this.viewModel;
		// Only an empty category list starts a load. Any loaded categories suppress it.
		if (((Collection) ((FeedbackFormState) viewModel.mutableState.getValue()).categoryPicker.getCategories()).isEmpty()) {
			// Launched in the view model's scope, so the load belongs to the view model's
			// lifetime, not to this coroutine.
			l5.y.z(ViewModelKt.getViewModelScope(viewModel), null, null, new LoadCategoriesCoroutine(viewModel, null), 3);
		}
		return M4.z.a;
	}

	@Override
	public final Object invoke(Object arg0, Object arg1) {
		return ((CategoriesLoadCoroutine) create((l5.w) arg0, (Q4.f) arg1)).invokeSuspend(M4.z.a);
	}

	public CategoriesLoadCoroutine(FeedbackPageViewModel feedbackPageViewModel, Q4.f continuation) {
		super(2, continuation);
		this.viewModel = feedbackPageViewModel;
	}

	@Override
	public final Q4.f create(Object obj, Q4.f completion) {
		return new CategoriesLoadCoroutine(this.viewModel, completion);
	}
}
