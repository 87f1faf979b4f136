/*
 * Suspend lambda that receives a String message and shows it as an Android Toast with the stored
 * Context, skipping blank strings. create copies the incoming value into message on a new
 * instance, and invokeSuspend reads it from there. Nothing suspends.
 */
package com.zq.zqbao.feature.agent;

import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

public final class ToastMessageEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ Context context;
    /**
     * Filled only by create; an instance built through the constructor alone leaves it null.
     */
    public /* synthetic */ Object message;

    public ToastMessageEffect(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        ToastMessageEffect effect = new ToastMessageEffect(this.context, continuation);
        effect.message = obj;
        return effect;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The cast to String means a non-String argument throws before any Toast is built.
        ToastMessageEffect effect = (ToastMessageEffect) create((String) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The result argument is only checked for failure; the message itself comes from the
        // field.
        ResultKt.throwOnFailure(obj);
        String str = (String) this.message;
        // Only strings for which StringsKt.isBlank returns false are shown; the rest are dropped without
        // notice.
        if (!StringsKt.isBlank(str)) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.context, str, 0).show();
        }
        return Unit.INSTANCE;
    }
}
