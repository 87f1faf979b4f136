/*
 * Function2 over a Composer and an Int that repeats one of two composable calls with captured
 * arguments. Mode 0 is built from a String, long, float and Function0, and calls
 * NovelScreensKt.BookshelfEmptyState. Mode 1 is built from a BoxScope, float, Brush and long, and
 * calls WalkerStepEvent.drawGradientBar. The Object fields are cast to the types of the chosen
 * call. changeFlags gets its low bit set and then passes through Compose's updateChangedFlags.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Brush;

import com.zq.zqbao.feature.fuli.WalkerStepEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    /**
     * Holds a String in mode 0 and a BoxScope in mode 1.
     */
    public final Object subject;
    public final float fraction;
    /**
     * Holds a Function0 in mode 0 and a Brush in mode 1. A value of the wrong type for the mode
     * makes invoke throw ClassCastException.
     */
    public final Object payload;
    public final long color;
    public final int changeFlags;
    public final int mode;

    public ContentLambda(String str, long j, float f, Function0 function0, int i) {
        this.mode = 0;
        this.subject = str;
        this.color = j;
        this.fraction = f;
        this.payload = function0;
        this.changeFlags = i;
    }

    public ContentLambda(BoxScope boxScope, float f, Brush brush, long j, int i) {
        this.mode = 1;
        this.subject = boxScope;
        this.fraction = f;
        this.payload = brush;
        this.color = j;
        this.changeFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                NovelScreensKt.BookshelfEmptyState((String) this.subject, this.color, this.fraction, (Function0) this.payload, composer, RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                WalkerStepEvent.drawGradientBar((BoxScope) this.subject, this.fraction, (Brush) this.payload, this.color, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
