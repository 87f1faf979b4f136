/*
 * A Compose restart callback: invoke takes the Composer and an Integer, then calls a composable
 * again with the same modifier, the same two callbacks and updated change flags. kind 0 restarts
 * novelHomeRewardEntries, and every other kind restarts FuliActionRow.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.feature.fuli.FuliComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose callback; kind selects which composable is restarted.
public final class ModifierActionLambda implements Function2 {
    public final Modifier modifier;
    public final Function0 onFirst;
    public final Function0 onSecond;
    /**
     * The change flags of the original call; invoke sets their low bit with |1 and passes the
     * result through updateChangedFlags before calling the composable again.
     */
    public final int changedFlags;
    public final int kind;

    public ModifierActionLambda(Modifier modifier, Function0 onFirst, Function0 onSecond, int changedFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object value, Object value_2) {
        int kind = this.kind;
        // Only the first argument is used; the Integer second argument is checked for null and
        // type by getClass and otherwise ignored.
        Composer composer = (Composer) value;
        ((Integer) value_2).getClass();
        switch (kind) {
            case 0: {
                // For example, changedFlags 4 becomes updateChangedFlags(5), since 4 | 1 = 5.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 onFirst = this.onFirst;
                Function0 onSecond = this.onSecond;
                NovelScreensKt.novelHomeRewardEntries(modifier, onFirst, onSecond, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 onFirst = this.onFirst;
                Function0 onSecond = this.onSecond;
                FuliComponentsKt.FuliActionRow(modifier, onFirst, onSecond, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

}
