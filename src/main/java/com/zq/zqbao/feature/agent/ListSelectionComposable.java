/*
 * Replays an OptionSelector call with a stored list, a selected Integer and a Function1 callback
 * when invoked with a Composer. The mode field chooses the branch, but both branches pass the same
 * fields in the same order, so every mode renders alike.
 */
package com.zq.zqbao.feature.agent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListSelectionComposable implements Function2 {
    public final /* synthetic */ int changedBits;
    public final /* synthetic */ Function1 onSelect;
    public final /* synthetic */ Integer selected;
    public final /* synthetic */ int mode;
    public final List items;

    /**
     * The fourth argument is the change mask and the fifth picks the mode.
     */
    public ListSelectionComposable(List list, Integer num, Function1 function1, int i, int i2) {
        this.mode = i2;
        this.items = list;
        this.selected = num;
        this.onSelect = function1;
        this.changedBits = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Despite its name, this local holds the mode, not a flags value; updateChangedFlags is
        // applied to changedBits inside each branch.
        int iUpdateChangedFlags = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (iUpdateChangedFlags) {
            case 0:
                List list = this.items;
                Integer num = this.selected;
                Function1 onSelect = this.onSelect;
                // A changedBits value of 0 is passed through updateChangedFlags as 1, since the
                // lowest bit is always set.
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                AgentScreenKt.OptionSelector(list, num, onSelect, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            default:
                List list2 = this.items;
                Integer num2 = this.selected;
                Function1 onSelect2 = this.onSelect;
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                AgentScreenKt.OptionSelector(list2, num2, onSelect2, composer, iUpdateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
