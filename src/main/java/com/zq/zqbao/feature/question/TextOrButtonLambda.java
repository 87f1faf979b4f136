/*
 * Restart callback shared by two composables. The constructor used fixes variant, and invoke
 * replays the stored arguments into NovelColors.ActionButton or NovelColors.TextContent with the
 * force bit set.
 */
package com.zq.zqbao.feature.question;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextOrButtonLambda implements Function2 {

    public final int variant;

    /**
     * Holds a Function0 when variant is 0 and a String when variant is 1. The constructors enforce
     * this pairing.
     */
    public final Object content;

    public final boolean flag;

    public final float value;

    public final Modifier modifier;

    public final int changed;

    /**
     * This String overload sets variant to 1, which routes invoke to TextContent.
     */
    public TextOrButtonLambda(String content, boolean flag, float value, Modifier modifier, int changed) {
        this.variant = 1;
        this.content = content;
        this.flag = flag;
        this.value = value;
        this.modifier = modifier;
        this.changed = changed;
    }

    /**
     * This Function0 overload sets variant to 0, which routes invoke to ActionButton.
     */
    public TextOrButtonLambda(boolean flag, float value, Function0 content, Modifier modifier, int changed) {
        this.variant = 0;
        this.flag = flag;
        this.value = value;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                boolean flag = this.flag;
                float value = this.value;
                // The cast holds because only the Function0 constructor sets variant 0.
                Function0 function0 = (Function0) this.content;
                Modifier modifier = this.modifier;
                NovelColors.ActionButton(flag, value, function0, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // The cast holds because only the String constructor sets a variant other than 0.
                NovelColors.TextContent((String) this.content, this.flag, this.value, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
