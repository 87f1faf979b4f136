/*
 * Compose restart block shared by two recipe detail sections. Mode 0 calls Materials again and any
 * other mode calls Tips, both with the same captured modifier and item list.
 */
package com.zq.zqbao.feature.caipu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class CaipuListContentLambda implements Function2 {
    public final int mode;
    public final Modifier modifier;
    public final List items;
    public final int changedFlags;

    /**
     * Parameter order is modifier, list, changedFlags, mode, so a caller that swaps the two
     * trailing ints selects the wrong section and passes wrong flags.
     */
    public CaipuListContentLambda(Modifier modifier, List list, int changedFlags, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.items = list;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only mode 0 draws Materials; every other value falls through to Tips.
        switch (mode) {
            case 0:
                CaipuRecipeDetailScreenKt.Materials(this.modifier, this.items, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                CaipuRecipeDetailScreenKt.Tips(this.modifier, this.items, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
