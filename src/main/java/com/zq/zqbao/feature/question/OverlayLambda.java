/*
 * Restart callback that Compose runs when the recompose scope of the Overlay composable must run
 * again. It captures every argument of the first call and replays them unchanged into
 * BookClickListener.Overlay.
 */
package com.zq.zqbao.feature.question;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OverlayLambda implements Function2 {

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final int changed;

    public final Long value;

    public final Function0 firstAction;

    public final Function0 secondAction;

    public final Function0 thirdAction;

    /**
     * The constructor takes changed and value first, but the fields keep the order of the Overlay
     * parameters.
     */
    public OverlayLambda(int changed, Long value, Function0 firstAction, Function0 secondAction, Function0 thirdAction, boolean firstFlag, boolean secondFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.value = value;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        boolean firstFlag = this.firstFlag;
        boolean secondFlag = this.secondFlag;
        Long value = this.value;
        Function0 firstAction = this.firstAction;
        Function0 secondAction = this.secondAction;
        Function0 thirdAction = this.thirdAction;
        // Setting bit 0 of the saved changed flags forces this replay to recompose instead of
        // being skipped. updateChangedFlags then adapts the flags for a restart.
        BookClickListener.Overlay(firstFlag, secondFlag, value, firstAction, secondAction, thirdAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
