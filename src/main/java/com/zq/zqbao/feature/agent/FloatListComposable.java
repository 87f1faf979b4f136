/*
 * Captures a list, a float spacing, a Modifier and a change mask. On invoke it renders them with
 * the given Composer as ItemRow when kind is 0, or as ItemColumn for any other kind.
 */
package com.zq.zqbao.feature.agent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatListComposable implements Function2 {
    public final List items;
    public final float spacing;
    public final Modifier modifier;
    public final int flags;
    public final int kind;

    /**
     * The last argument sets kind and is not passed on; i is the change mask.
     */
    public FloatListComposable(List list, float f, Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.items = list;
        this.spacing = f;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // Both branches set the mask's lowest bit before updateChangedFlags, so a flags
                // value of 8 is passed in as 9.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                float f = this.spacing;
                Modifier modifier = this.modifier;
                AgentScreenKt.ItemRow(this.items, f, modifier, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            // Every kind other than 0 lands here and calls ItemColumn with the same three values.
            default:
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                float f2 = this.spacing;
                Modifier modifier2 = this.modifier;
                AgentScreenKt.ItemColumn(this.items, f2, modifier2, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
