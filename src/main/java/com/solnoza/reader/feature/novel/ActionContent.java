/*
 * Packs the arguments of one of two composable calls into a Function2 that takes a Composer and an
 * Int, so the call can be repeated later with the same values. The constructor fixes mode. The
 * (String, long, Function0, int) form gives mode 0 and calls NovelScreensKt.topPill. The (long,
 * Function0, Modifier, int) form gives mode 1 and calls the flip-card next-round countdown row.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.feature.fuli.FuliScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionContent implements Function2 {
    public final long amount;
    public final Function0 onClick;
    /**
     * Holds a String in mode 0 and a Modifier in mode 1, and invoke casts it to the type its
     * branch needs.
     */
    public final Object text;
    public final int changeFlags;
    public final int mode;

    public ActionContent(long j, Function0 function0, Modifier modifier, int i) {
        this.mode = 1;
        this.amount = j;
        this.onClick = function0;
        this.text = modifier;
        this.changeFlags = i;
    }

    public ActionContent(String str, long j, Function0 function0, int i) {
        this.mode = 0;
        this.text = str;
        this.amount = j;
        this.onClick = function0;
        this.changeFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The second argument is cast to Integer and its value is otherwise ignored. A
                // null or non-Integer argument throws here.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                NovelScreensKt.topPill((String) this.text, this.amount, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1));
                return Unit.INSTANCE;
            // Any mode other than 0 lands here. The two constructors only ever set 0 or 1.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                FuliScreenKt.flipCardNextRoundCountdownRow(this.amount, this.onClick, (Modifier) this.text, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
