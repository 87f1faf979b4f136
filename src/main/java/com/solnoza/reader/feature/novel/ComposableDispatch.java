/*
 * Redraws one of eight single-text composables, chosen by flag, passing the captured text and
 * changed mask. All eight callees share the shape (String, Composer, int).
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solnoza.xfxsjsb.feature.teen.AdErrorValue;
import com.zq.zqbao.feature.caipu.CaipuRecipeScreens;
import com.zq.zqbao.feature.fuli.FuliScreenKt;
import com.zq.zqbao.feature.fuli.WalkerStepEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatch implements Function2 {
    public final int flag;
    public final String text;
    public final int flag2;

    /**
     * Constructor order differs from field order: the int i is the changed mask, and the last
     * argument i2 selects the callee.
     */
    public ComposableDispatch(String str, int i, int i2) {
        this.flag = i2;
        this.text = str;
        this.flag2 = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.flag) {
            case 0:
                // Each case ORs 1 into the saved mask to force the callee to run, then normalises
                // the mask with updateChangedFlags.
                NovelScreensKt.HistoryGroupHeader(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.flag2 | 1));
                return Unit.INSTANCE;
            case 1:
                NovelScreensKt.BookshelfMoreTag(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.flag2 | 1));
                return Unit.INSTANCE;
            case 2:
                NovelScreensKt.detailTag(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.flag2 | 1));
                return Unit.INSTANCE;
            case 3:
                AdErrorValue.ErrorText(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.flag2 | 1));
                return Unit.INSTANCE;
            case 4:
                CaipuRecipeScreens.RecipeLabel(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.flag2 | 1));
                return Unit.INSTANCE;
            case 5:
                WalkerStepEvent.StepLabel(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.flag2 | 1));
                return Unit.INSTANCE;
            case 6:
                FuliScreenKt.signCoinRewardChip(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.flag2 | 1));
                return Unit.INSTANCE;
            // Flag 7 and every value outside 0 to 6 fall through to TaskPanelHeader.
            default:
                FuliScreenKt.TaskPanelHeader(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.flag2 | 1));
                return Unit.INSTANCE;
        }
    }
}
