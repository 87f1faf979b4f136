/*
 * Stores a flag, one extra value and a change word. When invoked with a Composer, it calls
 * AppNavHostKt.ThemedContent, FuliScreenKt.FuliIndicator or FuliScreenKt.FuliIndicatorDefault,
 * chosen by variant. The extra value is kept as Object and cast in invoke to the type its target
 * takes, so it must suit the variant.
 */
package com.solnoza.xfxsjsb.feature.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.feature.fuli.FuliScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recompose lambda for composables taking a flag and one extra argument; variant selects the composable.
public final class ModifierSectionLambda implements Function2 {
    public final int variant;
    public final boolean enabled;
    /**
     * A ComposableLambda for variant 0, a Modifier for 1, and a Modifier.Companion for any other
     * value. A mismatch throws ClassCastException on invoke.
     */
    public final Object composable;
    public final int $changed;

    /**
     * The order is change word, flag, variant, then value, which differs from the field order.
     */
    public ModifierSectionLambda(int changed, boolean enabled, int variant, Object composable) {
        this.variant = variant;
        this.enabled = enabled;
        this.composable = composable;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int variant = this.variant;
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        switch (variant) {
            case 0:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    AppNavHostKt.ThemedContent(enabled, (ComposableLambda) composable, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    FuliScreenKt.FuliIndicator(enabled, (Modifier) composable, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Any variant other than 0 or 1 lands here, including negatives.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    FuliScreenKt.FuliIndicatorDefault(enabled, (Modifier.Companion) composable, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
