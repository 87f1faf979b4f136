/*
 * Stores an amount and a change mask and, when invoked with a Composer, renders AmountText with
 * them, returning Unit.
 */
package com.zq.zqbao.feature.agent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DoubleParamComposable implements Function2 {
    public final /* synthetic */ int flags;
    public final double amount;

    public DoubleParamComposable(double d, int i) {
        this.amount = d;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest bit is set before updateChangedFlags, so flags 0 goes in as 1; the Integer
        // second argument is unboxed and otherwise ignored.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        double d = this.amount;
        AgentScreenKt.AmountText(d, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
