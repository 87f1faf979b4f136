/*
 * Shows each string collected from a flow as a toast on the given context. The id chooses how: 0,
 * and any id other than 1 or 2, use Toast.makeText with the short duration, while 1 and 2 skip
 * blank strings and pass the rest to ToastHelper.show with different argument lists. emit never
 * suspends and always returns Unit.
 */
package com.solnoza.xfxsjsb.feature.teen;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.events.ToastHelper;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowCollector;

/* compiled from: TeenModeScreen.kt */
public final class ToastCollector implements FlowCollector {
    public final int id;
    public final Context context;

    public ToastCollector(Context context, int i) {
        this.id = i;
        this.context = context;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        Context context = this.context;
        switch (this.id) {
            case 0:
                // Unlike cases 1 and 2 there is no blank check here, so an empty or spaces-only
                // string still produces a toast.
                Toast.makeText(context, (String) obj, 0).show();
                break;
            case 1:
                String str = (String) obj;
                // Cases 1 and 2 drop a value when StringsKt.isBlank returns true and pass everything else on.
                if (!StringsKt.isBlank(str)) {
                    Handler handler = ToastHelper.mainHandler;
                    ToastHelper.show(context, 0, str);
                    break;
                }
                break;
            case 2:
                String str2 = (String) obj;
                if (!StringsKt.isBlank(str2)) {
                    Handler handler2 = ToastHelper.mainHandler;
                    ToastHelper.show(context, str2);
                    break;
                }
                break;
            default:
                Toast.makeText(context, (String) obj, 0).show();
                break;
        }
        return unit;
    }
}
