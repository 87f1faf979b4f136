/*
 * Resets four Compose states in one step without ever suspending: alpha goes to 0f and three
 * dialog or search flags go to false. create builds a fresh instance around the same four states
 * and a new continuation. invoke calls create and then runs invokeSuspend at once with Unit, so
 * each launch runs on its own instance.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class ResetStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $alphaState;
    public final MutableState $showSearchState;
    public final MutableState $showAgentOOTDPresetDialogState;
    public final MutableState $showAgentDisclaimerDialogState;

    public ResetStateCoroutine(MutableState alphaState, MutableState showSearchState, MutableState showAgentOOTDPresetDialogState, MutableState showAgentDisclaimerDialogState, Continuation continuation) {
        super(2, continuation);
        this.$alphaState = alphaState;
        this.$showSearchState = showSearchState;
        this.$showAgentOOTDPresetDialogState = showAgentOOTDPresetDialogState;
        this.$showAgentDisclaimerDialogState = showAgentDisclaimerDialogState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResetStateCoroutine(this.$alphaState, this.$showSearchState, this.$showAgentOOTDPresetDialogState, this.$showAgentDisclaimerDialogState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is cast to CoroutineScope and a continuation of any other type would throw,
        // but neither is used beyond building the new instance.
        return ((ResetStateCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the result carries a failure, it is rethrown here before any state changes.
        ResultKt.throwOnFailure(result);
        ProvidableCompositionLocal compositionLocal = NovelScreensKt.compositionLocal;
        // The four writes run back to back with no suspension point between them, so no other code
        // on this dispatcher observes a partly reset set of states.
        this.$alphaState.setValue(Float.valueOf(0.0f));
        // The search and preset flags are set through NovelScreensKt helpers, while the disclaimer
        // flag is set directly with Boolean.FALSE.
        NovelScreensKt.setStateFlag(this.$showSearchState, false);
        NovelScreensKt.setStateValue(this.$showAgentOOTDPresetDialogState, false);
        this.$showAgentDisclaimerDialogState.setValue(Boolean.FALSE);
        // Returns Unit directly, so this block never reports COROUTINE_SUSPENDED.
        return Unit.INSTANCE;
    }
}
