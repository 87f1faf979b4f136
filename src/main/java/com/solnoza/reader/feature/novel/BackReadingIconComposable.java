/*
 * Follows the same skip-or-draw pattern as the plain back icon, through the singleton INSTANCE. It
 * differs in three ways: its own content description, its own fixed color, and a 20 dp size
 * modifier built from Modifier.Companion.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.outlined.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackReadingIconComposable implements Function2 {
    public static final BackReadingIconComposable INSTANCE = new BackReadingIconComposable();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The icon is skipped only when the low two bits are exactly 2 and the composer is
        // skipping. Any changed int with bit 0 set, such as 3, always leads to a draw.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-575128433, intValue, -1, "com.solnoza.xfxsjsb.feature.novel.ComposableSingletons$NovelScreensKt.lambda-30.<anonymous> (NovelScreens.kt:10182)");
            }
            ImageVector arrowBack = ArrowBackKt.getArrowBack(Icons.AutoMirrored.Outlined.INSTANCE);
            long jColor = ColorKt.Color(4286017118L);
            // A real size modifier is passed here instead of null, and the float 20 is taken as a
            // dp value by size_3ABfNKs.
            ComposeJava.Icon_ww6aTOc(arrowBack, "返回阅读", ComposeJava.size_3ABfNKs(Modifier.Companion, (float) 20), jColor, composer, 3504, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
