/*
 * Re-invokes one of six composables with captured arguments, picking the callee by flag, each time
 * it is called with a composer. The meaning of flag2 and third depends on the case. For flags 1
 * and 2, flag2 is the changed mask and third is a trailing int passed through unchanged. For the
 * other flags, flag2 is an int argument and third is the mask.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import com.zq.zqbao.feature.agent.AgentScreenKt;
import com.zq.zqbao.feature.fuli.FlipCardItem;
import com.zq.zqbao.feature.fuli.FuliScreenKt;
import com.zq.zqbao.feature.question.AsyncResourceImageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCall2 implements Function2 {
    public final int flag;
    public final int flag2;
    public final Object first;
    public final Object second;
    public final int third;

    /**
     * This general constructor can set any flag; flags 1, 2 and 4 also have typed constructors
     * below. Note the parameter order: i becomes flag2, i2 becomes third, and the last argument i3
     * becomes flag.
     */
    public ComposableCall2(int i, Object obj, Object obj2, int i2, int i3) {
        this.flag = i3;
        this.flag2 = i;
        this.first = obj;
        this.second = obj2;
        this.third = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.flag) {
            case 0:
                // Each case ORs 1 into the saved mask, which tells Compose to force the callee to
                // run, then normalises the mask through updateChangedFlags.
                NovelScreensKt.detailCatalogChapterRow(this.flag2, (NovelChapter) this.first, (Function0) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.third | 1));
                return Unit.INSTANCE;
            case 1:
                NovelScreensKt.EarnCashPill((Function0) this.second, (Modifier) this.first, composer, RecomposeScopeImplKt.updateChangedFlags(this.flag2 | 1), this.third);
                return Unit.INSTANCE;
            case 2:
                AgentScreenKt.AgentTitleText((String) this.first, (Modifier) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.flag2 | 1), this.third);
                return Unit.INSTANCE;
            case 3:
                // In this case the Modifier sits in second and the callback in first.
                AgentScreenKt.AgentTabSelector((Modifier) this.second, this.flag2, (Function1) this.first, composer, RecomposeScopeImplKt.updateChangedFlags(this.third | 1));
                return Unit.INSTANCE;
            case 4:
                FuliScreenKt.flipCardCell((FlipCardItem) this.first, this.flag2, (Function0) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.third | 1));
                return Unit.INSTANCE;
            // Any flag other than 0 to 4 lands here.
            default:
                AsyncResourceImageKt.showAsyncResourceImage(this.flag2, (Modifier) this.first, (ContentScale) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.third | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Typed constructor for flag 4, in which third is the changed mask.
     */
    public ComposableCall2(FlipCardItem first, int flag2, Function0 second, int third) {
        this.flag = 4;
        this.first = first;
        this.flag2 = flag2;
        this.second = second;
        this.third = third;
    }

    /**
     * Typed constructor for flag 2: flag2 is the changed mask and third is the trailing int.
     */
    public ComposableCall2(String first, Modifier second, int flag2, int third) {
        this.flag = 2;
        this.first = first;
        this.second = second;
        this.flag2 = flag2;
        this.third = third;
    }

    /**
     * Typed constructor for flag 1. The Function0 goes to second and the Modifier to first,
     * matching how case 1 casts them.
     */
    public ComposableCall2(Function0 second, Modifier first, int flag2, int third) {
        this.flag = 1;
        this.second = second;
        this.first = first;
        this.flag2 = flag2;
        this.third = third;
    }
}
