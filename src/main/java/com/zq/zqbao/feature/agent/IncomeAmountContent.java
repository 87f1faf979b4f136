/*
 * Compose restart block that calls AgentScreenKt.IncomeAmountContent again with the amount,
 * expanded flag, modifier and click callback captured when the content was first composed.
 */
package com.zq.zqbao.feature.agent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class IncomeAmountContent implements Function2 {
    public final double amount;
    public final boolean expanded;
    public final Modifier modifier;
    public final Function0 onClick;
    /**
     * Changed-flag bits from the original call. Bit 0 is forced on through changedFlags | 1 before
     * updateChangedFlags adjusts the bits for the repeat call.
     */
    public final int changedFlags;

    public IncomeAmountContent(double amount, boolean expanded, Modifier modifier, Function0 function0, int i) {
        this.amount = amount;
        this.expanded = expanded;
        this.modifier = modifier;
        this.onClick = function0;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Composer arrives as the first argument. The int second argument is only null-checked
        // by the getClass call above, and the recomputed flags are passed in its place.
        AgentScreenKt.IncomeAmountContent(this.amount, this.expanded, this.modifier, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
