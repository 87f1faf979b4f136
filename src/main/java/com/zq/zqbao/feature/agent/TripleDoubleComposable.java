/*
 * Stores three doubles and a change mask and, when invoked with a Composer, passes them to
 * AmountSummaryRow in the order x, y, z.
 */
package com.zq.zqbao.feature.agent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TripleDoubleComposable implements Function2 {
    public final /* synthetic */ double zValue;
    public final /* synthetic */ int flags;
    public final double xValue;
    public final double yValue;

    /**
     * Constructor order d, d2, d3 maps to xValue, yValue, zValue.
     */
    public TripleDoubleComposable(double d, double d2, double d3, int i) {
        this.xValue = d;
        this.yValue = d2;
        this.zValue = d3;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest bit is set first, so flags 2 reaches updateChangedFlags as 3; the Integer
        // second argument is ignored.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        double d = this.xValue;
        double d2 = this.yValue;
        AgentScreenKt.AmountSummaryRow(d, d2, this.zValue, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
