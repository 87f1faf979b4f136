/*
 * Recomposition callback that runs FuliWidgetsKt.sizedContent again with the width and height it
 * was built with, taking the Composer from its first argument and ignoring the second.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatPairComposable implements Function2 {
    public final float $width;
    public final float $height;
    public final int $$changed;

    public FloatPairComposable(float f, float f2, int i) {
        this.$width = f;
        this.$height = f2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 1 is ORed into the saved flags before RecomposeScopeImplKt.updateChangedFlags
        // adjusts them for the call.
        FuliWidgetsKt.sizedContent(this.$width, this.$height, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
