/*
 * Coroutine body that reacts to a submit response in the form state. It reads the response from
 * the captured State and shows it as a short toast, using a fixed fallback text when the
 * response's text is blank. It then replaces the view model's state with a copy built by
 * copyWithDefaults and finally calls onSubmitted. With no response it returns at once and none of
 * this runs.
 */
package com.zq.zqbao.feature.feedback;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.State;

import com.zq.zqbao.data.remote.model.FeedbackSubmitResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

// Once a submit response is present: shows its toast (or a default text), clears the response in the
// view model state and calls the onSubmitted callback.
public final class SubmitResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
	public final Context context;
	public final FeedbackFormViewModel viewModel;
	public final Function0 onSubmitted;
	/**
	 * Compose State holding a FeedbackFormState; only its submitResponse is read here, while the
	 * write goes to the view model's mutableState.
	 */
	public final State state;

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		int flags = FeedbackComposablesKt.defaultFlags;
		FeedbackSubmitResponse response = ((FeedbackFormState) this.state.getValue()).submitResponse;
		Unit unit = Unit.INSTANCE;
		// Null means there is no response to report, so neither the toast nor the callback runs.
		if (response == null) {
			return unit;
		}
		String toast = response.getToast();
		// A blank or whitespace-only toast counts as missing; a non-blank one is shown as it is.
		String string = StringsKt.isBlank(toast) ? "提交成功" : toast;
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(this.context, string, 0).show();
		FeedbackFormViewModel feedbackPageViewModel = this.viewModel;
		MutableStateFlow stateFlow;
		Object value;
		// Compare-and-set loop: it reads the current value, builds the copy and retries if another
		// writer changed the flow in between, so a concurrent update is not overwritten with a
		// stale copy.
		do {
			stateFlow = feedbackPageViewModel.mutableState;
		} while (!stateFlow.compareAndSet(value = stateFlow.getValue(), FeedbackFormState.copyWithDefaults((FeedbackFormState) value, false, false, null, null, null, 15)));
		// Runs only after the compare-and-set succeeds, so the callback sees the flow already
		// updated.
		this.onSubmitted.invoke();
		return unit;
	}

	@Override
	public final Object invoke(Object arg0, Object arg1) {
		return ((SubmitResultCoroutine) create((CoroutineScope) arg0, (Continuation) arg1)).invokeSuspend(Unit.INSTANCE);
	}

	public SubmitResultCoroutine(Context context, FeedbackFormViewModel viewModel, Function0 onSubmitted, State state, Continuation continuation) {
		super(2, continuation);
		this.context = context;
		this.viewModel = viewModel;
		this.onSubmitted = onSubmitted;
		this.state = state;
	}

	@Override
	public final Continuation create(Object obj, Continuation completion) {
		return new SubmitResultCoroutine(this.context, this.viewModel, this.onSubmitted, this.state, completion);
	}
}
