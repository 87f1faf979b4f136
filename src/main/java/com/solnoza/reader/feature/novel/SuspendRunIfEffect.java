package com.solnoza.reader.feature.novel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that runs the action once, and only when enabled was true at construction.
 */
public final class SuspendRunIfEffect extends S4.i implements Function2 {
    public final Function0 action;
    public final boolean enabled;

    public SuspendRunIfEffect(boolean enabled, Function0 action, Q4.f continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Q4.f create(Object value, Q4.f continuation) {
        // Each start gets a new instance that carries the same enabled flag and action.
        return new SuspendRunIfEffect(this.enabled, this.action, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((SuspendRunIfEffect) create((l5.w) scope, (Q4.f) continuation)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        R4.a_2 suspended = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(result);
        // This body never suspends. The action runs synchronously, and at most once per start.
        if (this.enabled) {
            this.action.invoke();
        }
        return M4.z.a;
    }
}
