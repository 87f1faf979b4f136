/*
 * Restart lambda that re-runs the categoryGlyph composable with the captured colour, width and
 * height when Compose recomposes that scope.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

public final class DimensionsComposable implements Function2 {
    public final int $$changed;
    public final long $color;
    public final float $height;
    public final float $width;

    public DimensionsComposable(float width, float height, long color, int changed) {
        this.$color = color;
        this.$width = width;
        this.$height = height;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        // OR-ing 1 sets the low changed bit, which Compose reads as a forced recomposition.
        // updateChangedFlags adjusts the other bits for the restart.
        int $composer = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The second invoke argument is ignored, and only the Composer is used.
        NovelScreensKt.categoryGlyph(this.$color, this.$width, this.$height, composer, $composer);
        return kotlin.Unit.INSTANCE;
    }
}
