/*
 * Wraps a Function0 as a suspend block that takes a CoroutineScope so that it can be launched. The
 * body never suspends, runs $action once and discards its result.
 */
package com.zq.zqbao.feature.fuli;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class InvokeActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 $action;

    public InvokeActionCoroutine(final Function0 $action, final Continuation p2) {
        super(2, p2);
        this.$action = $action;
    }

    /**
     * Each start gets a fresh copy bound to the given continuation, which leaves this instance
     * unchanged and reusable.
     */
    @Override
    public final Continuation create(final Object o, final Continuation<?> continuation) {
        return new InvokeActionCoroutine(this.$action, continuation);
    }

    /**
     * Builds a copy and drives it directly with Unit. Because the copy never suspends, Unit is
     * returned only after the action has finished.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final InvokeActionCoroutine coroutine = (InvokeActionCoroutine) this.create((CoroutineScope) o, (Continuation<?>) o2);
        final Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * throwOnFailure rethrows if the incoming result holds a failure. After that, any exception
     * thrown by $action propagates.
     */
    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        this.$action.invoke();
        return Unit.INSTANCE;
    }
}
