/*
 * Wraps one call to NovelScreensKt.RankingFilterChip as a Compose (Composer, Int) function. It
 * keeps the chip's arguments from creation, so the call can be replayed with whatever composer is
 * passed in; the incoming int is read and ignored.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeInvoker implements Function2 {
    public final String label;
    public final boolean enabled;
    public final long color;
    public final long textColor;
    public final float size;
    public final Function0 onClick;
    public final int changed;

    public ComposeInvoker(String str, boolean z, long j, long j2, float f, Function0 function0, int i) {
        this.label = str;
        this.enabled = z;
        this.color = j;
        this.textColor = j2;
        this.size = f;
        this.onClick = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Sets the low bit of the saved mask and runs it through updateChangedFlags. The replayed
        // call therefore gets flags from creation time, not from the caller.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        NovelScreensKt.RankingFilterChip(this.label, this.enabled, this.color, this.textColor, this.size, this.onClick, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
