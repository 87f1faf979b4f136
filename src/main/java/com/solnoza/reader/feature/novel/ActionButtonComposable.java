/*
 * Replays one of four composables that take a text and a click callback, using arguments captured
 * at construction, as a Function2 that takes a Composer and an Int. classId picks the target: 0
 * draws NovelScreensKt.HomeLandingHeader, 1 AgentScreenKt.agentActionButton, 2
 * CaipuMineState.caipuActionButton, and any other value CommentTaskBottomSheetKt.FailedContent.
 * Each call gets the saved text and callback, the Composer it receives, and the saved flags with
 * bit 0 set, passed through updateChangedFlags.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zq.zqbao.feature.agent.AgentScreenKt;
import com.zq.zqbao.feature.caipumine.CaipuMineState;
import com.zq.zqbao.feature.fuli.CommentTaskBottomSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtonComposable implements Function2 {
    public final int classId;
    public final String $text;
    public final Function0 $onClick;
    public final int $$changed;

    /**
     * The change flags come third and the selector last, so classId is the final constructor
     * argument.
     */
    public ActionButtonComposable(String str, Function0 function0, int i, int i2) {
        this.classId = i2;
        this.$text = str;
        this.$onClick = function0;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        // The Int argument is cast and unboxed, but its value is never read; a null or a
        // non-Integer throws before anything is drawn.
        Composer it = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                NovelScreensKt.HomeLandingHeader(this.$text, this.$onClick, it, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                AgentScreenKt.agentActionButton(this.$text, this.$onClick, it, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 2:
                CaipuMineState.caipuActionButton(this.$text, this.$onClick, it, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                CommentTaskBottomSheetKt.FailedContent(this.$text, this.$onClick, it, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
