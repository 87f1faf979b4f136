/*
 * Captures every argument of an AmountOptionCard call and replays it with the Composer passed to
 * invoke. The stored arguments are a label, an amount, an enabled flag, a click callback, a
 * selected Integer, a Modifier and two masks.
 */
package com.zq.zqbao.feature.agent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MixedParamsComposable implements Function2 {
    public final /* synthetic */ String label;
    public final /* synthetic */ double amount;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ Function0 onClick;
    public final /* synthetic */ Integer selected;
    public final /* synthetic */ Modifier modifier;
    public final /* synthetic */ int flags;
    /**
     * Second mask, handed to AmountOptionCard as its last argument without passing through
     * updateChangedFlags.
     */
    public final /* synthetic */ int flags2;

    /**
     * The arguments arrive in the same order AmountOptionCard takes them, and invoke preserves
     * that order.
     */
    public MixedParamsComposable(String str, double d, boolean z, Function0 function0, Integer num, Modifier modifier, int i, int i2) {
        this.label = str;
        this.amount = d;
        this.enabled = z;
        this.onClick = function0;
        this.selected = num;
        this.modifier = modifier;
        this.flags = i;
        this.flags2 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only flags has its lowest bit set and goes through updateChangedFlags, so flags 16 is
        // passed as 17.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        String str = this.label;
        Modifier modifier = this.modifier;
        AgentScreenKt.AmountOptionCard(str, this.amount, this.enabled, this.onClick, this.selected, modifier, composer, iUpdateChangedFlags, this.flags2);
        return Unit.INSTANCE;
    }
}
