/*
 * Replays one of several text composables with a stored string, Modifier and change mask, choosing
 * the call by kind. Kind 0 calls SectionTitle, 1 calls HintText, 2 calls LabelText, 3 and 4 call
 * ValueText, and any other value calls FuliScreenKt.PmdMarqueeText. Every branch sets the mask's
 * lowest bit before updateChangedFlags and returns Unit.
 */
package com.zq.zqbao.feature.agent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.feature.fuli.FuliScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringModifierComposable implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final int flags;
    /**
     * Fixed at construction; decides which composable invoke calls.
     */
    public final int kind;

    /**
     * The last argument is kind and the third is the mask; the string and Modifier are passed
     * unchanged to whichever call kind picks.
     */
    public StringModifierComposable(String str, Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // For example, flags 6 becomes 7 before updateChangedFlags; the same step repeats
                // in every branch.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Modifier modifier = this.modifier;
                AgentScreenKt.SectionTitle(this.text, modifier, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Modifier modifier2 = this.modifier;
                AgentScreenKt.HintText(this.text, modifier2, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Modifier modifier3 = this.modifier;
                AgentScreenKt.LabelText(this.text, modifier3, composer, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                int iUpdateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Modifier modifier4 = this.modifier;
                AgentScreenKt.ValueText(this.text, modifier4, composer, iUpdateChangedFlags4);
                return Unit.INSTANCE;
            // Kind 4 makes the same ValueText call as kind 3.
            case 4:
                int iUpdateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Modifier modifier5 = this.modifier;
                AgentScreenKt.ValueText(this.text, modifier5, composer, iUpdateChangedFlags5);
                return Unit.INSTANCE;
            // Values 5 and up, and negative values, all reach PmdMarqueeText.
            default:
                int iUpdateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Modifier modifier6 = this.modifier;
                FuliScreenKt.PmdMarqueeText(this.text, modifier6, composer, iUpdateChangedFlags6);
                return Unit.INSTANCE;
        }
    }
}
