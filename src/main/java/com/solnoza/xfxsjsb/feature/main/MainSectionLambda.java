/*
 * Holds two no-argument callbacks and a change word, and on invoke calls one of six composables
 * chosen by variant. The targets are AppNavHost.ActionButtons, AgentScreenKt.AgentActions,
 * LevelCard.LevelCardContent, WelfareListContent.WelfareActions, WelfareListContent.WelfarePrompt,
 * or N4.M.d for any other value. Every target receives navigateToRecharge first, navigateToGetKey
 * second, then the composer and the adjusted word.
 */
package com.solnoza.xfxsjsb.feature.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zq.zqbao.feature.agent.AgentScreenKt;
import com.zq.zqbao.feature.fuli.LevelCard;
import com.zq.zqbao.feature.fuli.WelfareListContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose lambda for composables taking two callbacks; variant selects the composable.
public final class MainSectionLambda implements Function2 {
    public final int variant;
    public final Function0 navigateToRecharge;
    public final Function0 navigateToGetKey;
    public final int $changed;

    /**
     * The change word comes third and the variant last. For example, new MainSectionLambda(a, b,
     * 4, 2) stores $changed 4 and calls LevelCard.LevelCardContent on invoke.
     */
    public MainSectionLambda(Function0 function0, Function0 function02, int i, int i2) {
        this.variant = i2;
        this.navigateToRecharge = function0;
        this.navigateToGetKey = function02;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int variant = this.variant;
        Composer composer = (Composer) o;
        // The second argument is cast once here, and each branch only unboxes it or null-checks
        // it. A non-Integer throws at this cast, and null throws inside the branch.
        Integer integer = (Integer) o1;
        switch (variant) {
            case 0:
                {
                    integer.intValue();
                    // With $changed 4, the word handed to updateChangedFlags is 4 | 1 = 5. A word
                    // that already has the low bit, such as 5, stays 5.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    AppNavHost.ActionButtons(navigateToRecharge, navigateToGetKey, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    integer.getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    AgentScreenKt.AgentActions(navigateToRecharge, navigateToGetKey, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    integer.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    LevelCard.LevelCardContent(navigateToRecharge, navigateToGetKey, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    integer.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    WelfareListContent.WelfareActions(navigateToRecharge, navigateToGetKey, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    integer.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    WelfareListContent.WelfarePrompt(navigateToRecharge, navigateToGetKey, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    integer.getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    // Reached for variant 5 and for any value outside 0 to 4, including negatives.
                    N4.M.d(navigateToRecharge, navigateToGetKey, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
