/*
 * Re-invokes one of two empty-page composables with the three stored strings and the click
 * callback: NovelEmptyRoutePage when variant is 0, and AgentEmptyPage for any other value. Each
 * call passes on the saved changed mask with its force bit set.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zq.zqbao.feature.agent.AgentScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextFieldComposable implements Function2 {
    public final int variant;
    public final String title;
    public final String subtitle;
    public final String hint;
    public final Function0 onClick;
    public final int changedFlags;

    /**
     * Of the last two ints, i is stored as changedFlags and i2 as variant. For example, (..., 8,
     * 1) selects AgentEmptyPage with the mask 8.
     */
    public TextFieldComposable(String str, String str2, String str3, Function0 function0, int i, int i2) {
        this.variant = i2;
        this.title = str;
        this.subtitle = str2;
        this.hint = str3;
        this.onClick = function0;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // ORing 1 into the saved mask sets the force bit, so the page runs again instead
                // of skipping.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                NovelScreensKt.NovelEmptyRoutePage(this.title, this.subtitle, this.hint, this.onClick, (Composer) composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            // Any variant other than 0 lands here, so values such as 2 or -1 also draw
            // AgentEmptyPage.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AgentScreenKt.AgentEmptyPage(this.title, this.subtitle, this.hint, this.onClick, (Composer) composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
