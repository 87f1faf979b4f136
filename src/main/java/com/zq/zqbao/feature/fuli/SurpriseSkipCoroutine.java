/*
 * A suspend block that calls FuliViewModel.fetchTasksThrottled with the string surprise_popup and
 * false. It runs once per start and never suspends.
 */
package com.zq.zqbao.feature.fuli;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SurpriseSkipCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FuliViewModel this$0;

    public SurpriseSkipCoroutine(final FuliViewModel this$0, final Continuation p2) {
        super(2, p2);
        this.this$0 = this$0;
    }

    /**
     * Creates a fresh copy for each start, bound to the given continuation and sharing the same
     * view model.
     */
    @Override
    public final Continuation create(final Object o, final Continuation<?> continuation) {
        return new SurpriseSkipCoroutine(this.this$0, continuation);
    }

    /**
     * Runs the copy's body at once with Unit. Because the body never suspends, the returned Unit
     * means fetchTasksThrottled has already returned.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final SurpriseSkipCoroutine coroutine = (SurpriseSkipCoroutine) this.create((CoroutineScope) o, (Continuation<?>) o2);
        final Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * A failed incoming result is rethrown before the view model is called.
     */
    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        this.this$0.fetchTasksThrottled("surprise_popup", false);
        return Unit.INSTANCE;
    }
}
