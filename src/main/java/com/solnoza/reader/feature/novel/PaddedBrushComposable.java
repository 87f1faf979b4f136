/*
 * Restart callback for HomeRoundedBlock: when the recompose scope calls it with a Composer, it
 * calls HomeRoundedBlock again with the modifier, corner radius, backdrop blur, padding, fill and
 * outline colours, outline width, background brush and content it captured, then returns Unit.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PaddedBrushComposable implements Function2 {
    /**
     * Modifier.Companion is the empty modifier, used as the receiver of HomeRoundedBlock.
     */
    public final Modifier.Companion $this_HomeRoundedBlock;
    public final float $cornerRadius;
    public final float $backdropBlur;
    public final PaddingValues $innerPadding;
    /**
     * Colours are held as packed long values, not as Color objects.
     */
    public final long $color;
    public final long $outlineColor;
    public final float $outlineWidth;
    public final Brush $background;
    public final ComposableLambda $labelContent;
    public final int $$changed;
    public final int $$default;

    public PaddedBrushComposable(Modifier.Companion companion, float f, float f2, PaddingValues paddingValues, long j, long j2, float f3, Brush brush, ComposableLambda composableLambda, int i, int i2) {
        this.$this_HomeRoundedBlock = companion;
        this.$cornerRadius = f;
        this.$backdropBlur = f2;
        this.$innerPadding = paddingValues;
        this.$color = j;
        this.$outlineColor = j2;
        this.$outlineWidth = f3;
        this.$background = brush;
        this.$labelContent = composableLambda;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ComposableLambda composableLambda = this.$labelContent;
        // The defaults mask is passed on unchanged, while only the changed flags get bit 1 and
        // updateChangedFlags; a parameter left to its default on the first call stays defaulted on
        // every rerun.
        int i = this.$$default;
        NovelScreensKt.HomeRoundedBlock(this.$this_HomeRoundedBlock, this.$cornerRadius, this.$backdropBlur, this.$innerPadding, this.$color, this.$outlineColor, this.$outlineWidth, this.$background, composableLambda, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
