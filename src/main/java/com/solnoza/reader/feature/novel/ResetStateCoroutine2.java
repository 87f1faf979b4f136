/*
 * A coroutine body that resets three Compose states in one pass: the loading state becomes false,
 * and the other two become the empty set. create copies the three state holders onto each new
 * continuation, and invoke runs the body at once. The body never suspends and returns Unit.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetStateCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState loading;
    public final MutableState content;
    public final MutableState error;

    public ResetStateCoroutine2(MutableState loading, MutableState content, MutableState error, Continuation continuation) {
        super(2, continuation);
        this.loading = loading;
        this.content = content;
        this.error = error;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResetStateCoroutine2(this.loading, this.content, this.error, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ResetStateCoroutine2) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        NovelScreensKt.setBooleanState(this.loading, false);
        // One read-only empty set is shared by both states, so neither holder can change the
        // other's value through it.
        java.util.Set empty = kotlin.collections.SetsKt.emptySet();
        this.content.setValue(empty);
        this.error.setValue(empty);
        return Unit.INSTANCE;
    }
}
