/*
 * Replays one call to NovelScreensKt.readerFontWeightButton with the label, selection, two colors,
 * font weight, enabled flag, modifier and click callback held since creation. The button can then
 * recompose with whatever composer Compose supplies, and the incoming int is ignored.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextStyleUpdater implements Function2 {
    public final String label;
    public final boolean selected;
    public final long color;
    public final long textColor;
    /**
     * Passed as is to the button, and may be whatever FontWeight the caller supplied.
     */
    public final FontWeight fontWeight;
    public final boolean enabled;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int changed;

    public TextStyleUpdater(String str, boolean z, long j, long j2, FontWeight fontWeight, boolean z2, Modifier modifier, Function0 function0, int i) {
        this.label = str;
        this.selected = z;
        this.color = j;
        this.textColor = j2;
        this.fontWeight = fontWeight;
        this.enabled = z2;
        this.modifier = modifier;
        this.onClick = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Sets the low bit of the saved mask before updateChangedFlags, so the flags come from
        // creation time.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        String str = this.label;
        boolean z = this.selected;
        long j = this.color;
        long j2 = this.textColor;
        FontWeight weight = this.fontWeight;
        boolean z2 = this.enabled;
        Modifier modifier = this.modifier;
        Function0 function0 = this.onClick;
        // Argument order must match readerFontWeightButton exactly. Color and textColor are both
        // longs, so a swap would compile without error.
        NovelScreensKt.readerFontWeightButton(str, z, j, j2, weight, z2, modifier, function0, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
