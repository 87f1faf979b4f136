/*
 * Restart callback for showAnswerCoinRewardEffect. It stores the effect, the click handler, the
 * modifier and the changed flags. Each invoke calls that function again with the Composer it
 * receives and discards the Integer argument.
 */
package com.zq.zqbao.feature.question;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class AnswerCoinRewardEffectComposable implements Function2 {

    public final int kind;

    public final AnswerCoinRewardEffect effect;

    public final Function0 onClick;

    public final Modifier modifier;

    public final int changedFlags;

    /**
     * The fourth argument is the changed-flag word and the fifth is kind; they are assigned in the
     * opposite order to the field declarations.
     */
    public AnswerCoinRewardEffectComposable(
            AnswerCoinRewardEffect answerCoinRewardEffect,
            Function0 function0,
            Modifier modifier,
            int i,
            int i2) {
        this.kind = i2;
        this.effect = answerCoinRewardEffect;
        this.onClick = function0;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches make the same call, so a kind of 0 and any other value, such as 3, give
        // the same result.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int i = this.changedFlags | 1;
                AnswerCoinRewardEffectKt.showAnswerCoinRewardEffect(this.effect, this.onClick, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(i));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i2 = this.changedFlags | 1;
                AnswerCoinRewardEffectKt.showAnswerCoinRewardEffect(this.effect, this.onClick, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(i2));
                return Unit.INSTANCE;
        }
    }
}
