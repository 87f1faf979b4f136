/*
 * Suspend lambda that calls a three-argument callback with two strings and a float, unless an ad
 * state object was supplied. For each run, create copies the held values into a fresh instance,
 * and invoke builds one and runs its body at once, so the callback fires during invoke. The body
 * has no suspension point.
 */
package com.solnoza.reader.feature.novel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ReportSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final GoodBooksFeedAdState owner;
    public final Function3 onResult;
    public final String text1;
    public final String text2;
    public final float value;

    public ReportSuspendLambda(GoodBooksFeedAdState goodBooksFeedAdState, Function3 function3, String str, String str2, float f3, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.owner = goodBooksFeedAdState;
        this.onResult = function3;
        this.text1 = str;
        this.text2 = str2;
        this.value = f3;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        return new ReportSuspendLambda(this.owner, this.onResult, this.text1, this.text2, this.value, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The first argument is cast to CoroutineScope even though create does not use it, so any
        // other type throws ClassCastException here.
        ReportSuspendLambda lambda = (ReportSuspendLambda) this.create((kotlinx.coroutines.CoroutineScope) object, (kotlin.coroutines.Continuation) object2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Runs the body directly and returns kotlin.Unit.INSTANCE whatever invokeSuspend returns.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result is rethrown here, so the callback never runs after a failure.
        kotlin.ResultKt.throwOnFailure(obj);
        // Reports the result only when no ad state is present
        if (this.owner == null) {
            // The float is boxed into a Float for the generic Function3 call.
            this.onResult.invoke(this.text1, this.text2, Float.valueOf(this.value));
        }
        return kotlin.Unit.INSTANCE;
    }
}
