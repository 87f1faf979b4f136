/*
 * Stores the arguments of one of three composable calls and, when invoked with a Composer, calls
 * that composable again with those arguments and a derived change word. The constructor fixes the
 * variant: the Map form calls AppNavHostKt.TabBar, the List form AgentScreenKt.AgentList, and the
 * FuliMoreConfigItem form FuliOverlay.MoreConfigItem. The fields are shared and loosely typed, so
 * invoke casts data and callback back to the types that constructor took.
 */
package com.solnoza.xfxsjsb.feature.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zq.zqbao.data.remote.model.FuliMoreConfigItem;
import com.zq.zqbao.feature.agent.AgentScreenKt;
import com.zq.zqbao.feature.fuli.FuliOverlay;

import java.util.List;
import java.util.Map;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recompose lambda shared by three composables; variant selects which one is re-invoked.
public final class ListSectionLambda implements Function2 {
    public final int variant;
    public final int index;
    public final boolean enabled;
    /**
     * Holds a Map, a List or a FuliMoreConfigItem depending on the constructor. Only the matching
     * branch casts it.
     */
    public final Object data;
    /**
     * A Function1 for the TabBar variant and a Function0 for the other two. It is cast in invoke,
     * so a wrong type fails there.
     */
    public final Function callback;
    public final int $changed;

    /**
     * Variant 0, taking index, enabled, data and callback in TabBar's parameter order.
     */
    public ListSectionLambda(int index, boolean enabled, Map data, Function1 callback, int changed) {
        variant = 0;
        this.index = index;
        this.enabled = enabled;
        this.data = data;
        this.callback = callback;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    // Each branch ignores the incoming int apart from unboxing it, which throws on
                    // null. It passes the stored $changed with its lowest bit set, run through
                    // updateChangedFlags.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    AppNavHostKt.TabBar(index, enabled, (Map) data, (Function1) callback, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    AgentScreenKt.AgentList((List) data, index, enabled, (Function0) callback, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    FuliOverlay.MoreConfigItem((FuliMoreConfigItem) data, enabled, index, (Function0) callback,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Variant 2, taking data, enabled and index in the same order FuliOverlay.MoreConfigItem
     * receives them.
     */
    public ListSectionLambda(FuliMoreConfigItem data, boolean enabled, int index, Function0 callback, int changed) {
        variant = 2;
        this.data = data;
        this.enabled = enabled;
        this.index = index;
        this.callback = callback;
        this.$changed = changed;
    }

    /**
     * Variant 1, taking data, index and enabled in the same order AgentScreenKt.AgentList receives
     * them.
     */
    public ListSectionLambda(List data, int index, boolean enabled, Function0 callback, int changed) {
        variant = 1;
        this.data = data;
        this.index = index;
        this.enabled = enabled;
        this.callback = callback;
        this.$changed = changed;
    }
}
