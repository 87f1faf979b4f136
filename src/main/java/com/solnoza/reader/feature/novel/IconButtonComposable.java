/*
 * Restart lambda for NovelScreensKt.ReaderSettingSwitch. It keeps the icon vector, description,
 * selected flag, tint, enabled flag, click callback and changed flags, and replays them with the
 * Composer it is given.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconButtonComposable implements Function2 {
    public final ImageVector icon;
    public final String contentDescription;
    public final boolean selected;
    /**
     * Holds the tint as a raw long, the packed form of a Compose Color, passed through unchanged.
     */
    public final long tint;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changedFlags;

    public IconButtonComposable(ImageVector imageVector, String str, boolean z, long j, boolean z2, Function0 function0, int i) {
        this.icon = imageVector;
        this.contentDescription = str;
        this.selected = z;
        this.tint = j;
        this.enabled = z2;
        this.onClick = function0;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is OR-ed in, so the replayed call is treated as a forced recomposition.
        NovelScreensKt.ReaderSettingSwitch(this.icon, this.contentDescription, this.selected, this.tint, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
