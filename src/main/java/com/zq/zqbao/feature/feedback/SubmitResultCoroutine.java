package com.zq.zqbao.feature.feedback;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.State;

import com.zq.zqbao.data.remote.model.FeedbackSubmitResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Once a submit response is present: shows its toast (or a default text), clears the response in the
// view model state and calls the onSubmitted callback.
public final class SubmitResultCoroutine extends S4.i implements Function2
{
	public final Context context;
	public final FeedbackPageViewModel viewModel;
	public final Function0 onSubmitted;
	public final State state;

	@Override
	public final Object invokeSuspend(Object obj) {
		R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
		G1.b.y(obj);
		int flags = FeedbackComposablesKt.defaultFlags;
		FeedbackSubmitResponse response = ((FeedbackFormState) this.state.getValue()).submitResponse;
		M4.z unit = M4.z.a;
		// Without a response nothing happens: no toast, no state change and no callback.
		if (response == null) {
			return unit;
		}
		String toast = response.getToast();
		// The fixed text replaces the server toast whenever the check on it holds.
		String string = i5.q.f0(toast) ? "提交成功" : toast;
		Toast.makeText(this.context, string, 0).show();
		FeedbackPageViewModel feedbackPageViewModel = this.viewModel;
		o5.e0_2 stateFlow;
		Object value;
		// Read and write repeat until the state accepts the new value, each attempt starting from
		// the latest read.
		do {
			stateFlow = feedbackPageViewModel.mutableState;
		} while (!stateFlow.i(value = stateFlow.getValue(), FeedbackFormState.copyWithDefaults((FeedbackFormState) value, false, false, null, null, null, 15)));
		// The callback runs only after the response is cleared, so a later run finds null and
		// shows no second toast.
		this.onSubmitted.invoke();
		return unit;
	}

	@Override
	public final Object invoke(Object arg0, Object arg1) {
		return ((SubmitResultCoroutine) create((l5.w) arg0, (Q4.f) arg1)).invokeSuspend(M4.z.a);
	}

	public SubmitResultCoroutine(Context context, FeedbackPageViewModel viewModel, Function0 onSubmitted, State state, Q4.f continuation) {
		super(2, continuation);
		this.context = context;
		this.viewModel = viewModel;
		this.onSubmitted = onSubmitted;
		this.state = state;
	}

	@Override
	public final Q4.f create(Object obj, Q4.f completion) {
		return new SubmitResultCoroutine(this.context, this.viewModel, this.onSubmitted, this.state, completion);
	}
}
