/*
 * Replays one call to NovelScreensKt.ReaderMiniButton with the label, selection, color, enabled
 * flag and click callback held since creation. This lets Compose recompose the button with
 * whatever composer it passes in.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReaderMiniButtonUpdater implements Function2 {
    public final String label;
    public final boolean selected;
    public final long color;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changed;

    public ReaderMiniButtonUpdater(String str, boolean z, long j, boolean z2, Function0 function0, int i) {
        this.label = str;
        this.selected = z;
        this.color = j;
        this.enabled = z2;
        this.onClick = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Sets the low bit of the saved mask before updateChangedFlags. The incoming int is read
        // but never used for the flags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        String str = this.label;
        boolean z = this.selected;
        long j = this.color;
        boolean z2 = this.enabled;
        Function0 function0 = this.onClick;
        NovelScreensKt.ReaderMiniButton(str, z, j, z2, function0, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
