/*
 * Saves the arguments of a padded box composable and replays them with a Composer when invoked.
 * classId is fixed at construction. A value of 0 picks WalkerStepEvent.PaddedBox, and any other
 * value picks PaddedBoxFallback. Both targets receive identical arguments.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BoxScopeLayoutWrapper implements Function2 {
    /**
     * invoke reads this to choose the target. The constructor takes it as its last argument, after
     * $changed.
     */
    public final int classId;
    public final BoxScope $scope;
    public final float $maxWidth;
    public final float $horizontalPadding;
    public final float $minHeight;
    public final float $fillHeight;
    public final int $changed;

    public BoxScopeLayoutWrapper(BoxScope $scope, float $maxWidth, float $horizontalPadding, float $minHeight, float $fillHeight, int $changed, int classId) {
        this.classId = classId;
        this.$scope = $scope;
        this.$maxWidth = $maxWidth;
        this.$horizontalPadding = $horizontalPadding;
        this.$minHeight = $minHeight;
        this.$fillHeight = $fillHeight;
        this.$changed = $changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // For example, classId 0 calls PaddedBox, while 1 or -3 fall to the default branch. In
        // both cases $changed gets bit 1 set and passes through updateChangedFlags.
        switch (classId) {
            case 0:
                WalkerStepEvent.PaddedBox(this.$scope, this.$maxWidth, this.$horizontalPadding, this.$minHeight, this.$fillHeight, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                WalkerStepEvent.PaddedBoxFallback(this.$scope, this.$maxWidth, this.$horizontalPadding, this.$minHeight, this.$fillHeight, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
