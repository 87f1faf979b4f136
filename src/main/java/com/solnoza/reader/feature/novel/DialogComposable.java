/*
 * Replays one of three composables that each take a string, a boolean and a click callback, chosen
 * by classId. 0 draws NovelScreensKt.categoryChip, 1 draws AgentScreenKt.agentDialog, and any
 * other value draws CommentTaskBottomSheetKt.SheetButton. Each call gets the saved values, the
 * Composer from invoke, and the saved flags with bit 0 set, passed through updateChangedFlags.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zq.zqbao.feature.agent.AgentScreenKt;
import com.zq.zqbao.feature.fuli.CommentTaskBottomSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogComposable implements Function2 {
    public final int classId;
    public final String $text;
    public final boolean $includeItemScheme;
    public final Function0 $onFilterClick;
    public final int $$changed;

    /**
     * classId is the last constructor argument, and the change flags come just before it.
     */
    public DialogComposable(String str, boolean z, Function0 function0, int i, int i2) {
        this.classId = i2;
        this.$text = str;
        this.$includeItemScheme = z;
        this.$onFilterClick = function0;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Composer it = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                NovelScreensKt.categoryChip(this.$text, this.$includeItemScheme, this.$onFilterClick, it, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                AgentScreenKt.agentDialog(this.$text, this.$includeItemScheme, this.$onFilterClick, it, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                CommentTaskBottomSheetKt.SheetButton(this.$text, this.$includeItemScheme, this.$onFilterClick, it, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
