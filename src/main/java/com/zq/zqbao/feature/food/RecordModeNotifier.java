/*
 * Suspend lambda over a CoroutineScope that tells onResult whether currentRouteState holds
 * anything other than FoodScreen.Record. create copies the captured state and callback into a
 * fresh instance for each run, and invoke runs that instance's body to completion without
 * suspending.
 */
package com.zq.zqbao.feature.food;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class RecordModeNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $onResult;
    public final MutableState<FoodScreen> $currentRouteState;

    public RecordModeNotifier(MutableState<FoodScreen> mutableState, Function1 function1, Continuation continuation) {
        // Arity 2 counts the two inputs of invoke: the scope and the continuation.
        super(2, continuation);
        this.$onResult = function1;
        this.$currentRouteState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Function1 function1 = this.$onResult;
        return new RecordModeNotifier(this.$currentRouteState, function1, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The body has no suspension point, so invoke can call invokeSuspend directly and return
        // Unit without checking for COROUTINE_SUSPENDED.
        RecordModeNotifier recordModeNotifier = (RecordModeNotifier) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        recordModeNotifier.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before the callback is reached.
        ResultKt.throwOnFailure(obj);
        int i2 = FoodConstants.value;
        // The route is read once, at the moment the body runs. For example, a route of Record
        // sends false, and any other screen sends true.
        this.$onResult.invoke(Boolean.valueOf(this.$currentRouteState.getValue() != FoodScreen.Record));
        return Unit.INSTANCE;
    }
}
