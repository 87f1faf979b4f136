package com.zq.zqbao.feature.feedback;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.State;

import com.zq.zqbao.data.remote.model.FeedbackSubmitResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Reacts to a submit response in the UI state. It shows the response's toast, clears the response,
 * then calls onSubmitted, in that order.
 */
public final class SubmitResultEffect extends S4.i implements Function2 {

    public final Context context;
    public final FeedbackStateHolder feedbackStateHolder;
    public final Function0 onSubmitted;
    public final State uiState;

    public SubmitResultEffect(Context context, FeedbackStateHolder feedbackStateHolder, Function0 function0, State state, Q4.f continuation) {
        super(2, continuation);
        this.context = context;
        this.feedbackStateHolder = feedbackStateHolder;
        this.onSubmitted = function0;
        this.uiState = state;
    }

    @Override
    public final Q4.f create(Object obj, Q4.f continuation) {
        return new SubmitResultEffect(this.context, this.feedbackStateHolder, this.onSubmitted, this.uiState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubmitResultEffect) create((l5.w) obj, (Q4.f) obj2)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(obj);
        int i = FeedbackComposablesKt.initMarker;
        FeedbackSubmitResponse feedbackSubmitResponse = ((FeedbackUiState) this.uiState.getValue()).submitResponse;
        M4.z unit = M4.z.a;
        // No response means no submission has finished, so nothing is shown and onSubmitted is not
        // called.
        if (feedbackSubmitResponse == null) {
            return unit;
        }
        String toast = feedbackSubmitResponse.getToast();
        // When i5.q.f0 holds for the server toast, the fixed success text is shown instead.
        String message = i5.q.f0(toast) ? "补充成功" : toast;
        Toast.makeText(this.context, message, 0).show();
        FeedbackStateHolder feedbackStateHolder = this.feedbackStateHolder;
        o5.e0_2 stateFlow;
        Object value;
        // Clears the handled submit response, retrying until the state update succeeds
        do {
            stateFlow = feedbackStateHolder.mutableState;
        } while (!stateFlow.i(value = stateFlow.getValue(), FeedbackUiState.copy((FeedbackUiState) value, null, 3)));
        // Called after the update, so the response is already gone when the caller reacts.
        this.onSubmitted.invoke();
        return unit;
    }
}
