/*
 * Suspend block that reacts to a submit response in the UI state. It does nothing while
 * submitResponse is null. Otherwise it shows the server's toast text, or a fixed success text,
 * then clears the response from the view model's state flow and calls onSubmitted. Clearing before
 * the callback means a later run of the block sees null and does not show the toast again. create
 * and invoke build a fresh instance with the same captured values for each run.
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

public final class SubmitResultEffect extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context context;
    public final FeedbackSupplementViewModel feedbackStateHolder;
    public final Function0 onSubmitted;
    public final State uiState;

    public SubmitResultEffect(Context context, FeedbackSupplementViewModel feedbackStateHolder, Function0 function0, State state, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.feedbackStateHolder = feedbackStateHolder;
        this.onSubmitted = function0;
        this.uiState = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a new instance holding the same context, state holder, callback and
        // state.
        return new SubmitResultEffect(this.context, this.feedbackStateHolder, this.onSubmitted, this.uiState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubmitResultEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in on resume; a normal start passes Unit.
        ResultKt.throwOnFailure(obj);
        int i = FeedbackComposablesKt.initMarker;
        // uiState is read once; all later steps act on this snapshot's response.
        FeedbackSubmitResponse feedbackSubmitResponse = ((FeedbackUiState) this.uiState.getValue()).submitResponse;
        Unit unit = Unit.INSTANCE;
        // No response yet means nothing to report: no toast, no state change and no callback.
        if (feedbackSubmitResponse == null) {
            return unit;
        }
        String toast = feedbackSubmitResponse.getToast();
        // When StringsKt.isBlank holds for the server toast, the fixed success text is shown instead.
        String message = StringsKt.isBlank(toast) ? "补充成功" : toast;
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.context, message, 0).show();
        FeedbackSupplementViewModel feedbackStateHolder = this.feedbackStateHolder;
        MutableStateFlow stateFlow;
        Object value;
        // Clears the handled submit response, retrying until the state update succeeds
        do {
            stateFlow = feedbackStateHolder.mutableState;
        } while (!stateFlow.compareAndSet(value = stateFlow.getValue(), FeedbackUiState.copy((FeedbackUiState) value, null, 3)));
        // onSubmitted runs only after the response has been cleared from the state flow.
        this.onSubmitted.invoke();
        return unit;
    }
}
