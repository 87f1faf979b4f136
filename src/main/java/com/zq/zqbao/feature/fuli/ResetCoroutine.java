/*
 * A launchable suspend block that calls FuliViewModel.loadTasks once in the coroutine it is
 * started in. It then finishes without suspending.
 */
package com.zq.zqbao.feature.fuli;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FuliViewModel this$0;

    public ResetCoroutine(final FuliViewModel this$0, final Continuation p2) {
        super(2, p2);
        this.this$0 = this$0;
    }

    /**
     * Returns a new instance for each start, sharing the same view model.
     */
    @Override
    public final Continuation create(final Object o, final Continuation<?> continuation) {
        return new ResetCoroutine(this.this$0, continuation);
    }

    /**
     * Runs the copy's body directly with Unit and returns Unit. The body has no suspension point,
     * so no state is kept between steps.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final ResetCoroutine coroutine = (ResetCoroutine) this.create((CoroutineScope) o, (Continuation<?>) o2);
        final Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * A failed incoming result is rethrown before the view model is touched, so loadTasks never
     * runs in that case.
     */
    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        this.this$0.loadTasks();
        return Unit.INSTANCE;
    }
}
