/*
 * Draws an auto-mirrored outlined back-arrow icon, 20 dp in size, tinted with the color given at
 * construction. Compose calls it as a content lambda with a Composer and an int mask.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.outlined.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;

public final class BackArrowIcon implements Function2 {
    /**
     * Packed color passed unchanged to the icon, so one instance always draws with the same tint.
     */
    public final long tint;

    public BackArrowIcon(long j) {
        this.tint = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i3 = ((Number) obj2).intValue();
        // Compose's skip check: when the mask's low two bits equal 2 and the composer can skip,
        // the icon is not emitted again.
        if ((i3 & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Start and end trace calls sit behind the same isTraceInProgress guard, so an end is
            // only sent after a start.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-131845685, i3, -1, "com.solnoza.xfxsjsb.feature.novel.ReaderTopBar.<anonymous>.<anonymous> (NovelScreens.kt:9395)");
            }
            // The content description is a fixed string, and the integers 432 and 0 go to the
            // wrapper unchanged.
            ComposeJava.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Outlined.INSTANCE), "\u8fd4\u56de", ComposeJava.size_3ABfNKs(Modifier.Companion, (float) 20), this.tint, composer, 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
