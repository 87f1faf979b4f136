/*
 * A coroutine body that calls a stored no-argument action once, but only if the flag captured at
 * construction is true. create copies both captured values onto each new continuation, and invoke
 * runs the body at once. The body never suspends and always returns Unit.
 */
package com.solnoza.reader.feature.novel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConditionalInvoke extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final Function0 action;

    public ConditionalInvoke(boolean enabled, Function0 action, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ConditionalInvoke(this.enabled, this.action, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ConditionalInvoke) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The flag is fixed for each instance, so changing whether the action runs takes a new
        // ConditionalInvoke.
        if (this.enabled) {
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
