/*
 * Holds the arguments of one WalkerStepEvent.ClickableBox call so that the composable can be drawn
 * again later with a fresh Composer. invoke replays that call with the saved scope, the sizes, the
 * enabled flag and the click handler.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BoxClickableComposable implements Function2 {
    public final BoxScope $scope;
    public final float $maxWidth;
    public final float $horizontalPadding;
    public final float $verticalPadding;
    public final float $height;
    public final boolean $enabled;
    public final Function0 $onClick;
    public final int $changed;

    public BoxClickableComposable(BoxScope $scope, float $maxWidth, float $horizontalPadding, float $verticalPadding, float $height, boolean $enabled, Function0 $onClick, int $changed) {
        this.$scope = $scope;
        this.$maxWidth = $maxWidth;
        this.$horizontalPadding = $horizontalPadding;
        this.$verticalPadding = $verticalPadding;
        this.$height = $height;
        this.$enabled = $enabled;
        this.$onClick = $onClick;
        this.$changed = $changed;
    }

    /**
     * The second argument is cast to Number and read, but its value is unused, so a non-Number
     * there throws ClassCastException. Bit 1 is set on $changed and the result goes through
     * updateChangedFlags before it is passed on. The method then returns Unit.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        WalkerStepEvent.ClickableBox(this.$scope, this.$maxWidth, this.$horizontalPadding, this.$verticalPadding, this.$height, this.$enabled, this.$onClick, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
