/*
 * Suspend lambda that shows a text through ToastHelper.showText with the captured Context, taking
 * the text as its first argument. create stores that argument on a fresh instance, and invoke then
 * runs invokeSuspend on it and returns Unit. The body never suspends.
 */
package com.zq.zqbao.feature.fuli;

import android.content.Context;
import android.os.Handler;

import app.events.ToastHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class ShowMessageAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object text;
    public final Context $context;

    public ShowMessageAction(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets its own instance, so the texts of separate calls never overwrite each
        // other in the text field.
        ShowMessageAction showMessageAction = new ShowMessageAction(this.$context, continuation);
        showMessageAction.text = obj;
        return showMessageAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to String, so any other type fails with ClassCastException
        // before anything is shown.
        ShowMessageAction showMessageAction = (ShowMessageAction) create((String) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showMessageAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String str = (String) this.text;
        // Strings for which StringsKt.isBlank holds produce no toast.
        if (!StringsKt.isBlank(str)) {
            Handler handler = ToastHelper.handler;
            ToastHelper.showText(this.$context, str);
        }
        return Unit.INSTANCE;
    }
}
