/*
 * Coroutine body that, when enabled and the input holds non-blank text, reports that text once
 * through owner.report and then clears the input and resets the count and max states. A repeated
 * submission is caught by comparing with lastSubmittedState: a duplicate is only cleared, never
 * reported. create, invoke and invokeSuspend form the suspend-lambda shape, so each launch runs on
 * a fresh instance built by create.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class AutoSubmitEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DetailSource owner;
    public final boolean enabled;
    public final MutableState inputState;
    public final MutableState lastSubmittedState;
    public final MutableIntState countState;
    public final MutableIntState maxState;

    public AutoSubmitEffect(boolean enabled, DetailSource owner, MutableState inputState, MutableState lastSubmittedState, MutableIntState countState, MutableIntState maxState, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.owner = owner;
        this.inputState = inputState;
        this.lastSubmittedState = lastSubmittedState;
        this.countState = countState;
        this.maxState = maxState;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new AutoSubmitEffect(enabled, owner, inputState, lastSubmittedState, countState, maxState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        // The body never suspends, so running it here finishes all state writes before invoke
        // returns Unit.
        AutoSubmitEffect effect = (AutoSubmitEffect) create((CoroutineScope) scope, (Continuation) completion);
        effect.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        final String input = (String) this.inputState.getValue();
        // Disabled, or input that is empty or only whitespace, leaves every state as it was.
        if (this.enabled && !StringsKt.isBlank(input)) {
            // Example: lastSubmitted "abc" and input "abc" clears the input, sets count to 0 and
            // max to Integer.MAX_VALUE, and skips the report.
            if (input.equals((String) this.lastSubmittedState.getValue())) {
                this.inputState.setValue("");
                this.countState.setIntValue(0);
                this.maxState.setIntValue(Integer.MAX_VALUE);
                return Unit.INSTANCE;
            }
            // Count and max are read before the reset below so the report carries the values
            // gathered since the last reset.
            int intValue = this.countState.getIntValue();
            int intValue2 = this.maxState.getIntValue();

            this.owner.report("websocket", intValue, input, intValue2);

            // Stored before clearing so the next identical input takes the duplicate branch above.
            this.lastSubmittedState.setValue(input);
            this.inputState.setValue("");
            this.countState.setIntValue(0);
            this.maxState.setIntValue(Integer.MAX_VALUE);
        }
        return Unit.INSTANCE;
    }
}
