/*
 * Suspend lambda over a CoroutineScope that shows a short Toast with the UI state's current error
 * message. create builds a fresh instance holding the same state and Context, and invoke runs its
 * body straight through. The message is read once per run and nothing in the state is changed
 * afterwards, so each run with a non-blank message shows the toast again.
 */
package com.zq.zqbao.feature.food;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ShowErrorToastEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    /**
     * The Context is used only to build the Toast.
     */
    public final State<FoodUiState> $uiState;

    public ShowErrorToastEffect(State<FoodUiState> state, Context context, Continuation continuation) {
        super(2, continuation);
        this.$uiState = state;
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowErrorToastEffect(this.$uiState, this.$context, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The body never suspends, so invoke returns Unit without checking for a suspension
        // marker.
        ShowErrorToastEffect showErrorToastEffect = (ShowErrorToastEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        showErrorToastEffect.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any UI work is done.
        ResultKt.throwOnFailure(obj);
        int i2 = FoodConstants.value;
        // This is the error text at the time the body runs; null means there is no error to show.
        String str = this.$uiState.getValue().getErrorMessage();
        if (str != null) {
            // A message made only of whitespace, such as "  ", is treated like null and shows
            // nothing.
            if (StringsKt.isBlank(str)) {
                str = null;
            }
            if (str != null) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.$context, str, 0).show();
            }
        }
        return Unit.INSTANCE;
    }
}
