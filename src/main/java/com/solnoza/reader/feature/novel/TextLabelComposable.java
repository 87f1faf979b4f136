/*
 * Replays one of two label composables. classId is set by which constructor was used rather than
 * passed in. The first constructor stores a ComposableLambda in $it$inlined and leads to
 * NovelScreensKt.SearchSectionTitle. The second stores a String there and leads to
 * AgentScreenKt.agentTextLabel. invoke casts $it$inlined back to the type its constructor stored,
 * and passes the changed flags with bit 0 set along with the unchanged $$default mask.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.feature.agent.AgentScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLabelComposable implements Function2 {
    public final int classId;
    public final String $it;
    public final Modifier $modifier;
    public final long $subtitle;
    public final Object $it$inlined;
    public final int $$changed;
    public final int $$default;

    /**
     * Builds the search-title variant, with classId fixed at 0. The long in $subtitle is passed as
     * the third argument.
     */
    public TextLabelComposable(String str, Modifier modifier, long j, ComposableLambda composableLambda, int i, int i2) {
        this.classId = 0;
        this.$it = str;
        this.$modifier = modifier;
        this.$subtitle = j;
        this.$it$inlined = composableLambda;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer it = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                String str = this.$it;
                // This cast holds only because classId 0 always comes from the first constructor,
                // which stores a ComposableLambda.
                ComposableLambda composableLambda = (ComposableLambda) this.$it$inlined;
                // $$default is passed as saved, without going through updateChangedFlags as the
                // changed flags do.
                int i = this.$$default;
                NovelScreensKt.SearchSectionTitle(str, this.$modifier, this.$subtitle, composableLambda, it, updateChangedFlags, i);
                return Unit.INSTANCE;
            default:
                Composer it2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // In this call the stored string goes second, before the modifier, whereas the
                // search-title call takes the modifier second.
                AgentScreenKt.agentTextLabel(this.$it, (String) this.$it$inlined, this.$modifier, this.$subtitle, it2, updateChangedFlags2, this.$$default);
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds the agent-label variant, with classId fixed at 1. It stores the second string in
     * $it$inlined so the String cast in invoke succeeds.
     */
    public TextLabelComposable(String str, String str2, Modifier modifier, long j, int i, int i2) {
        this.classId = 1;
        this.$it = str;
        this.$it$inlined = str2;
        this.$modifier = modifier;
        this.$subtitle = j;
        this.$$changed = i;
        this.$$default = i2;
    }
}
