/*
 * Draws the outlined menu icon at 20 dp with a fixed Chinese content description. Unlike the
 * singleton icons, each instance carries its own tint, so callers choose the color per instance.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.MenuKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MenuIconComposable implements Function2 {
    /**
     * Holds a packed Color value that is copied into the icon call on every draw.
     */
    public final long tint;

    public MenuIconComposable(long j) {
        this.tint = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The icon is skipped only when the low two bits equal 2 and the composer is skipping. The
        // tint is never compared here; because it is final, it can only change through a new
        // instance.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(708328322, intValue, -1, "com.solnoza.xfxsjsb.feature.novel.ReaderTopBar.<anonymous>.<anonymous> (NovelScreens.kt:9436)");
            }
            ComposeJava.Icon_ww6aTOc(MenuKt.getMenu(Icons.Outlined.INSTANCE), "设置", ComposeJava.size_3ABfNKs(Modifier.Companion, (float) 20), this.tint, composer, 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
