/*
 * Restart lambda that stores every argument of NovelScreensKt.HistoryBookRow and redraws the row
 * by passing them back, in the same order, with the Composer it receives. The runtime's int
 * argument is unboxed and dropped; only the stored changedFlags reach the call.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableCall3 implements Function2 {
    public final BookItem state;
    public final String label;
    public final boolean enabled;
    public final boolean visible;
    public final boolean flag;
    public final Function0 onFirstClick;
    public final Function0 onSecondClick;
    public final Function0 onThirdClick;
    public final Function0 onFourthClick;
    public final Function0 onFifthClick;
    public final int changedFlags;

    /**
     * Parameter order mirrors the call. The three booleans share a type, and so do the five
     * Function0 callbacks, so swapping two of them compiles but sends values to the wrong slots.
     */
    public ComposableCall3(BookItem bookItem, String str, boolean z, boolean z2, boolean z3, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, int i) {
        this.state = bookItem;
        this.label = str;
        this.enabled = z;
        this.visible = z2;
        this.flag = z3;
        this.onFirstClick = function0;
        this.onSecondClick = function02;
        this.onThirdClick = function03;
        this.onFourthClick = function04;
        this.onFifthClick = function05;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing in 1 sets bit 0, which Compose reads as a forced recomposition, before
        // updateChangedFlags adjusts the word. For example, stored flags of 6 become 7.
        NovelScreensKt.HistoryBookRow(this.state, this.label, this.enabled, this.visible, this.flag, this.onFirstClick, this.onSecondClick, this.onThirdClick, this.onFourthClick, this.onFifthClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
