/*
 * Composable lambda that re-runs the countdown subtitle, passing its captured title, subtitle,
 * color and style to chestCountdownSubtitle with the composer it is invoked with.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelTextComposable implements Function2 {
    public final int variant;
    public final String $title;
    public final String $subtitle;
    public final long $color;
    public final TextStyle $subtitleStyle;
    /**
     * Holds the change flags captured when the lambda was built; invoke uses them instead of any
     * flags it is called with.
     */
    public final int $$changed;

    public LabelTextComposable(final String title, final String subtitle, final long color, final TextStyle subtitleStyle, final int changed, final int variant) {
        this.variant = variant;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$color = color;
        this.$subtitleStyle = subtitleStyle;
        this.$$changed = changed;
    }

    // Every variant renders the same subtitle
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Only the first argument, the Composer, is read; the second is ignored.
        final Composer composer = (Composer) o;
        // The captured flags get their lowest bit set before going through updateChangedFlags, and
        // the result is passed as the subtitle's changed argument.
        ChestCountdownKt.chestCountdownSubtitle(this.$title, this.$subtitle, this.$color, this.$subtitleStyle, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
        return Unit.INSTANCE;
    }
}
