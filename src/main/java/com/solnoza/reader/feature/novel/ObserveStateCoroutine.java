/*
 * Suspend lambda that passes the captured visible flag to whatever Function1 the captured State
 * holds when the coroutine runs. create copies the flag and the State onto a new instance. invoke
 * does the same and runs the body at once, since the body never suspends.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ObserveStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean visible;
    public final State state;

    public ObserveStateCoroutine(boolean z, State state, Continuation continuation) {
        super(2, continuation);
        this.visible = z;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ObserveStateCoroutine(this.visible, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ObserveStateCoroutine observeStateCoroutine = (ObserveStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        observeStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ProvidableCompositionLocal localNovelComposition = NovelScreensKt.LocalNovelComposition;
        ((Function1) this.state.getValue()).invoke(Boolean.valueOf(this.visible));
        return Unit.INSTANCE;
    }
}
