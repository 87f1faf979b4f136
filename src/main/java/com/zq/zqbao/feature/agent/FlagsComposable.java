/*
 * Replays an OptionItem call with three booleans, a title, a click callback and two masks when
 * invoked with a Composer. Only flags goes through updateChangedFlags, with its lowest bit set
 * first; flags2 is passed as stored.
 */
package com.zq.zqbao.feature.agent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FlagsComposable implements Function2 {
    public final /* synthetic */ boolean selected;
    public final /* synthetic */ String title;
    public final /* synthetic */ Function0 onClick;
    public final /* synthetic */ int flags;
    /**
     * Passed unchanged as OptionItem's last argument.
     */
    public final /* synthetic */ int flags2;
    /**
     * Selects the invoke branch; 0 and every other value reach the same OptionItem call with the
     * same arguments.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ boolean visible;

    /**
     * Parameter order differs from field order: z, z2 and z3 become enabled, selected and visible,
     * and the last int i3 is kind, not a mask.
     */
    public FlagsComposable(boolean z, boolean z2, boolean z3, String str, Function0 function0, int i, int i2, int i3) {
        this.kind = i3;
        this.enabled = z;
        this.selected = z2;
        this.visible = z3;
        this.title = str;
        this.onClick = function0;
        this.flags = i;
        this.flags2 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                String str = this.title;
                Function0 function0 = this.onClick;
                // For example, flags 2 becomes 3 before updateChangedFlags.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AgentScreenKt.OptionItem(this.enabled, this.selected, this.visible, str, function0, composer, iUpdateChangedFlags, this.flags2);
                return Unit.INSTANCE;
            default:
                Function0 function02 = this.onClick;
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AgentScreenKt.OptionItem(this.enabled, this.selected, this.visible, this.title, function02, composer, iUpdateChangedFlags3, this.flags2);
                return Unit.INSTANCE;
        }
    }
}
