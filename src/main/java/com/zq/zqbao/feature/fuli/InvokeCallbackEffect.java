/*
 * Coroutine body that calls a one-argument callback with a boolean captured at construction, boxed
 * as a Boolean. Each launch goes through create, which builds a new instance holding the same
 * value and callback.
 */
package com.zq.zqbao.feature.fuli;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InvokeCallbackEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final boolean value;

    /**
     * The constructor takes the value first and the callback second, which is the reverse of the
     * field order.
     */
    public InvokeCallbackEffect(boolean value, Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.value = value;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeCallbackEffect(value, callback, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        InvokeCallbackEffect effect = (InvokeCallbackEffect) create((CoroutineScope) scope, (Continuation) completion);
        effect.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // A failed Result is rethrown before the callback, so the callback only runs when the
        // coroutine starts normally.
        ResultKt.throwOnFailure(obj);
        // Whatever the callback returns is discarded, and Unit is returned.
        callback.invoke(Boolean.valueOf(this.value));
        return Unit.INSTANCE;
    }
}
