/*
 * A coroutine effect that sets a shared MutableState to null whenever the mode is not
 * BookSource.Detail. invoke builds a fresh instance through create and runs invokeSuspend once;
 * the body has no suspension point.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.jvm.functions.Function2;

public final class ClearDetailStateEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final BookSource mode;
    public final MutableState state;

    public ClearDetailStateEffect(BookSource mode, MutableState state, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // create copies the captured mode and state into a new instance bound to the given
        // continuation. The value argument is not stored.
        return new ClearDetailStateEffect(this.mode, this.state, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearDetailStateEffect) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure carried in result is rethrown before the state is touched, so a failed
        // resumption leaves the value as it was.
        kotlin.ResultKt.throwOnFailure(result);
        // In Detail mode the current value is kept. In every other mode the state becomes null.
        if (this.mode != BookSource.Detail) {
            ProvidableCompositionLocal localReaderColors = NovelScreensKt.LocalReaderColors;
            this.state.setValue(null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
