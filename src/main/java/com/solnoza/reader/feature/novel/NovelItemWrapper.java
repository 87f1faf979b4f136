/*
 * Makes one of two composable calls again as a (Composer, Int) function: kind 0 draws
 * NovelSearchPage and kind 1 draws FoodFormContent. Both constructors fill the same generic
 * fields, so modifier, first, second, trailingSlot and contentSlot hold different types depending
 * on kind, and invoke casts them back to match. The change flags given at call time are read but
 * not used; the stored changed value, with bit 1 set, goes through updateChangedFlags instead.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.feature.food.DensityHelper;
import com.zq.zqbao.feature.food.FoodConstants;
import com.zq.zqbao.feature.food.FoodUiState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NovelItemWrapper implements Function2 {
    public final int kind;
    public final Object modifier;
    public final Object first;
    public final Object second;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function1 onSwipe;
    public final Function0 onLongClick;
    public final Function0 onDismiss;
    /**
     * trailingSlot and contentSlot are typed kotlin.Function so they can hold a Function1 for kind
     * 0 and a Function0 for kind 1.
     */
    public final kotlin.Function trailingSlot;
    public final kotlin.Function contentSlot;
    public final int changed;

    /**
     * In the kind 0 order, trailingSlot, onLongClick, onDismiss and contentSlot follow onSwipe, as
     * NovelSearchPage takes them in invoke.
     */
    public NovelItemWrapper(Modifier modifier, NovelRemoteUiState first, List second, boolean enabled, Function0 onClick, Function1 onSwipe, Function1 trailingSlot, Function0 onLongClick, Function0 onDismiss, Function1 contentSlot, int changed) {
        this.kind = 0;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onSwipe = onSwipe;
        this.trailingSlot = trailingSlot;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.contentSlot = contentSlot;
        this.changed = changed;
    }

    /**
     * Kind 1 stores a Function0 in second rather than a List. onSwipe is the only Function1, and
     * trailingSlot and contentSlot are Function0.
     */
    public NovelItemWrapper(DensityHelper modifier, FoodUiState first, boolean enabled, Function0 onClick, Function0 onLongClick, Function0 onDismiss, Function0 second, Function1 onSwipe, Function0 trailingSlot, Function0 contentSlot, int changed) {
        this.kind = 1;
        this.modifier = modifier;
        this.first = first;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.second = second;
        this.onSwipe = onSwipe;
        this.trailingSlot = trailingSlot;
        this.contentSlot = contentSlot;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Every kind except 1 goes to the search page branch.
        switch (this.kind) {
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                boolean enabled = this.enabled;
                // second, trailingSlot and contentSlot are cast to Function0 here, which only
                // holds for values stored by the kind 1 constructor.
                FoodConstants.FoodFormContent((DensityHelper) this.modifier, (FoodUiState) this.first, enabled, this.onClick, this.onLongClick, this.onDismiss, (Function0) this.second, this.onSwipe, (Function0) this.trailingSlot, (Function0) this.contentSlot, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                boolean enabled = this.enabled;
                // The List in second and the Function1 slots are cast back exactly as the kind 0
                // constructor stored them.
                NovelScreensKt.NovelSearchPage((Modifier) this.modifier, (NovelRemoteUiState) this.first, (List) this.second, enabled, this.onClick, this.onSwipe, (Function1) this.trailingSlot, this.onLongClick, this.onDismiss, (Function1) this.contentSlot, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
