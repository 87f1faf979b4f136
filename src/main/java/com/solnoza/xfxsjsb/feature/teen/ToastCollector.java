package com.solnoza.xfxsjsb.feature.teen;

import K4.t;

import Unit;

import Continuation;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import i5.q;

import o5.i;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/* compiled from: TeenModeScreen.kt */
public final class ToastCollector implements i {
    public final int id;
    public final Context context;

    public ToastCollector(Context context, int i) {
        this.id = i;
        this.context = context;
    }

    @Override
    public final Object emit(Object obj, f continuation) {
        z unit = z.a;
        Context context = this.context;
        switch (this.id) {
            case 0:
                // Duration 0 is Toast.LENGTH_SHORT. The default branch does the same.
                Toast.makeText(context, (String) obj, 0).show();
                break;
            case 1:
                String str = (String) obj;
                // Cases 1 and 2 drop a value when q.f0 returns true and pass everything else on.
                if (!q.f0(str)) {
                    Handler handler = t.a;
                    t.a(context, 0, str);
                    break;
                }
                break;
            case 2:
                String str2 = (String) obj;
                if (!q.f0(str2)) {
                    Handler handler2 = t.a;
                    t.b(context, str2);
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
