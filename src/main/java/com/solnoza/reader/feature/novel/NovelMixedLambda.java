/*
 * A recompose callback for three composables, whose stored fields change meaning with the mode.
 * Modes 0 and 1 come from the first constructor and redraw RankingLargeRow or SearchRankBookRow
 * from an int, a BookItem, a long and a callback. Mode 2 comes from the second constructor and
 * redraws tokenLabel from a String, a long and a Modifier. state and extra are held as Object and
 * cast back in each branch, so the constructor used must match the mode.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NovelMixedLambda implements Function2 {
    public final int mode;
    public final int changedBits;
    public final Object state;
    public final long token;
    public final Object extra;
    public final int changedFlags;

    /**
     * Mode 0 expects a Function0 as extra and mode 1 a Function1. Any other mode passed here
     * reaches the default branch, whose cast of state to String fails with a ClassCastException.
     */
    public NovelMixedLambda(int changedBits, BookItem state, long token, Function extra, int changedFlags, int mode) {
        this.mode = mode;
        this.changedBits = changedBits;
        this.state = state;
        this.token = token;
        this.extra = extra;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int mode = this.mode;
        Composer composer = (Composer) composerArg;
        Integer intValue = (Integer) flagsArg;
        switch (mode) {
            case 0: {
                intValue.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                NovelScreensKt.RankingLargeRow(this.changedBits, (BookItem) this.state, this.token, (Function0) this.extra, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                intValue.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                NovelScreensKt.SearchRankBookRow(this.changedBits, (BookItem) this.state, this.token, (Function1) this.extra, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                intValue.intValue();
                // in this mode changedBits holds the recompose flags and changedFlags the defaults mask
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                Modifier extra = (Modifier) this.extra;
                // This last int is passed after the updated recompose flags, unchanged and without
                // updateChangedFlags.
                int defaultFlags = this.changedFlags;
                NovelScreensKt.tokenLabel((String) this.state, this.token, extra, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }

    public NovelMixedLambda(String state, long token, Modifier extra, int changedBits, int changedFlags) {
        this.mode = 2;
        this.state = state;
        this.token = token;
        this.extra = extra;
        this.changedBits = changedBits;
        this.changedFlags = changedFlags;
    }
}
