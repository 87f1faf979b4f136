/*
 * Restart lambda shared by two composables. Branches 0 and 1 replay
 * NovelScreensKt.novelKeepAliveTabPage, and every other branch replays agentButton from the agent
 * screen package. Both receive two booleans, the content function, the Composer and the stored
 * flags with bit 0 forced on.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchComposable implements Function2 {
    // Selects which composable this lambda restarts.
    public final int branch;
    public final boolean isVisible;
    public final boolean enabled;
    /**
     * Typed only as Function, so each branch casts it. It must be a ComposableLambda for branches
     * 0 and 1 and a Function0 otherwise, or the call throws ClassCastException.
     */
    public final Function content;
    public final int changedFlags;

    /**
     * Watch the argument order: changedFlags comes before branch. So new SwitchComposable(a, b, f,
     * 6, 2) stores flags 6 and takes the default path.
     */
    public SwitchComposable(boolean z, boolean z2, Function function, int i, int i2) {
        this.branch = i2;
        this.isVisible = z;
        this.enabled = z2;
        this.content = function;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.branch;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                // This is only a null check. A null int throws NullPointerException in every
                // branch, here through getClass and in the default branch through intValue.
                num.getClass();
                NovelScreensKt.novelKeepAliveTabPage(this.isVisible, this.enabled, (ComposableLambda) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                num.getClass();
                NovelScreensKt.novelKeepAliveTabPage(this.isVisible, this.enabled, (ComposableLambda) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                num.intValue();
                com.zq.zqbao.feature.agent.AgentScreenKt.agentButton(this.isVisible, this.enabled, (Function0) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
