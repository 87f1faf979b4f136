/*
 * Suspend lambda that, when started, calls the captured Function3 once with the state, tab and
 * filter, then finishes without suspending. create copies the four captured values onto a new
 * instance bound to the given continuation. invoke does the same and then runs invokeSuspend
 * directly.
 */
package com.solnoza.reader.feature.novel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class InvokeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function3 function;
    public final NovelCategoryItem filter;
    public final BookStatus tab;
    public final EnumValue state;

    public InvokeCoroutine(Function3 function3, EnumValue enumValue, BookStatus bookStatus, NovelCategoryItem novelCategoryItem, Continuation continuation) {
        super(2, continuation);
        this.function = function3;
        this.state = enumValue;
        this.tab = bookStatus;
        this.filter = novelCategoryItem;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeCoroutine(this.function, this.state, this.tab, this.filter, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The body never returns the suspended marker, so running it here completes the call to
        // function before invoke returns Unit.
        InvokeCoroutine invokeCoroutine = (InvokeCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        invokeCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result this is resumed with is a failure, so function is never called in
        // that case.
        ResultKt.throwOnFailure(obj);
        this.function.invoke(this.state, this.tab, this.filter);
        return Unit.INSTANCE;
    }
}
