/*
 * Replays NovelScreensKt.NovelBannerAdCard each time it is invoked with a Composer. The seven
 * saved arguments are a long, a boolean, a one-argument callback, a zero-argument callback, a
 * Modifier, a float and the change flags. invoke forwards the first six in constructor order, then
 * the Composer, then the flags with bit 0 set, passed through updateChangedFlags.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ClickableSwitchComposable implements Function2 {
    public final long $bannerHeight;
    public final boolean $bannerMarginBottom;
    public final Function1 $bannerMarginEnd;
    public final Function0 $bannerMarginStart;
    public final Modifier $modifier;
    public final float $bannerMarginTop;
    public final int $$changed;

    public ClickableSwitchComposable(long j, boolean z, Function1 function1, Function0 function0, Modifier modifier, float f, int i) {
        this.$bannerHeight = j;
        this.$bannerMarginBottom = z;
        this.$bannerMarginEnd = function1;
        this.$bannerMarginStart = function0;
        this.$modifier = modifier;
        this.$bannerMarginTop = f;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The argument order here must match NovelBannerAdCard's parameters. Reordering the fields
        // or constructor parameters would pass values to the wrong slots.
        NovelScreensKt.NovelBannerAdCard(this.$bannerHeight, this.$bannerMarginBottom, this.$bannerMarginEnd, this.$bannerMarginStart, this.$modifier, this.$bannerMarginTop, it, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
