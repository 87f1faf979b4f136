/*
 * Replays one of three tab composables with a stored selection callback and index, picked by kind.
 * Kind 0 calls AgentScreenKt.TabBar, kind 1 calls CaipuMineScreen.TabRow, and any other kind calls
 * FuliButtonComposablesKt.TabSelector. Each branch passes the callback before the index and sets
 * the mask's lowest bit before updateChangedFlags.
 */
package com.zq.zqbao.feature.agent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zq.zqbao.feature.caipumine.CaipuMineScreen;
import com.zq.zqbao.feature.fuli.FuliButtonComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IndexComposable implements Function2 {
    public final /* synthetic */ int index;
    public final /* synthetic */ int flags;
    public final /* synthetic */ int kind;
    public final /* synthetic */ Function1 onSelect;

    /**
     * The arguments are index, mask, kind and callback, in that order; the callback comes last
     * here but first in every call that invoke makes.
     */
    public IndexComposable(int i, int i2, int i3, Function1 function1) {
        this.kind = i3;
        this.index = i;
        this.onSelect = function1;
        this.flags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AgentScreenKt.TabBar(this.onSelect, this.index, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CaipuMineScreen.TabRow(this.onSelect, this.index, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            // Any kind other than 0 or 1, including negative values, falls through to TabSelector.
            default:
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                FuliButtonComposablesKt.TabSelector(this.onSelect, this.index, composer, iUpdateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
