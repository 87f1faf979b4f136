/*
 * Suspend lambda that receives a String message and shows it through ToastHelper with the stored
 * Context. create stores the incoming value in message on the new instance. invokeSuspend reads it
 * back and skips blank strings. It never suspends.
 */
package com.zq.zqbao.feature.agent;

import android.content.Context;
import android.os.Handler;

import app.events.ToastHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

public final class ShowMessageEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ Context context;
    /**
     * Set by create on each new instance; holds the String passed to invoke.
     */
    public /* synthetic */ Object message;

    public ShowMessageEffect(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        ShowMessageEffect showMessageEffect = new ShowMessageEffect(this.context, continuation);
        // invokeSuspend reads this field, so it must be set before the body runs.
        showMessageEffect.message = obj;
        return showMessageEffect;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to String before create, so a non-String value throws
        // ClassCastException here.
        ShowMessageEffect showMessageEffect = (ShowMessageEffect) create((String) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showMessageEffect.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String str = (String) this.message;
        // Strings for which StringsKt.isBlank returns true are skipped without showing anything.
        if (!StringsKt.isBlank(str)) {
            Handler handler = ToastHelper.mainHandler;
            // Uses the Context captured at construction, not anything carried with the message.
            ToastHelper.show(this.context, str);
        }
        return Unit.INSTANCE;
    }
}
