package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that resets state to null, except in the Detail ad type.
 */
public final class ClearDetailStateEffect extends S4.i implements Function2 {
    public final AdType mode;
    public final MutableState state;

    public ClearDetailStateEffect(AdType mode, MutableState state, Q4.f continuation) {
        super(2, continuation);
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Q4.f create(Object value, Q4.f continuation) {
        // Each start gets a new instance with the same mode and state.
        return new ClearDetailStateEffect(this.mode, this.state, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearDetailStateEffect) create((l5.w) scope, (Q4.f) continuation)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        R4.a_2 suspended = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(result);
        // A null mode is not Detail, so it also clears the state. The body never suspends and
        // clears the state at most once per start.
        if (this.mode != AdType.Detail) {
            ProvidableCompositionLocal localReaderColors = NovelScreensKt.LocalReaderColors;
            this.state.setValue(null);
        }
        return M4.z.a;
    }
}
