/*
 * A coroutine effect body that runs a captured action once, and only if the captured enabled flag
 * is true. invoke builds a fresh copy through create and calls invokeSuspend directly. That body
 * has no suspension point, so the action runs before invoke returns.
 */
package com.solnoza.reader.feature.novel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SuspendRunIfEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;
    public final boolean enabled;

    public SuspendRunIfEffect(boolean enabled, Function0 action, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The value argument is not kept; the copy carries only enabled, action and the new
        // continuation.
        return new SuspendRunIfEffect(this.enabled, this.action, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((SuspendRunIfEffect) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure carried in result is rethrown here, before the action can run.
        kotlin.ResultKt.throwOnFailure(result);
        // enabled is fixed at construction, so with enabled = false this instance returns Unit at
        // once and never runs the action.
        if (this.enabled) {
            this.action.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
