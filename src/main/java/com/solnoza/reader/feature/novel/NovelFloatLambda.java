/*
 * A Compose restart callback whose two constructors fix kind. kind 0 restarts
 * homeReputationBookTile with a BookItem, two floats, a callback and a Modifier. kind 1 restarts
 * readerTapZones with two floats and three callbacks. onEnd and onExtra are typed Object because
 * what they hold depends on kind, and invoke casts them back the same way.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose callback; kind selects which composable is restarted.
public final class NovelFloatLambda implements Function2 {
    /**
     * Holds the BookItem for kind 0 and a Function0 for kind 1.
     */
    public final Object onEnd;
    public final float paddingStart;
    public final float paddingEnd;
    public final Function0 onStart;
    /**
     * Holds the Modifier for kind 0 and a Function0 for kind 1.
     */
    public final Object onExtra;
    public final int changedFlags;
    public final int kind;


    /**
     * Here the parameter named onEnd receives the book and onExtra receives the modifier; the case
     * 0 branch of invoke casts them back to those types.
     */
    public NovelFloatLambda(BookItem onEnd, float paddingStart, float paddingEnd, Function0 onStart, Modifier onExtra, int changedFlags) {
        this.kind = 0;
        this.onEnd = onEnd;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.onStart = onStart;
        this.onExtra = onExtra;
        this.changedFlags = changedFlags;
    }

    /**
     * Stores the three callbacks in the same order in which readerTapZones receives them: onStart,
     * onEnd, then onExtra.
     */
    public NovelFloatLambda(float paddingStart, float paddingEnd, Function0 onStart, Function0 onEnd, Function0 onExtra, int changedFlags) {
        this.kind = 1;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.onExtra = onExtra;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p0;
                ((Integer) p1).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 onStart = this.onStart;
                Modifier onExtra = (Modifier) this.onExtra;
                NovelScreensKt.homeReputationBookTile((BookItem) onEnd, paddingStart, paddingEnd, onStart, onExtra, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Flags are updated as in kind 0: changedFlags 8 becomes updateChangedFlags(9).
                NovelScreensKt.readerTapZones(paddingStart, paddingEnd, onStart, (Function0) onEnd, (Function0) onExtra, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
