/*
 * Draws the auto-mirrored outlined arrow-back icon with a fixed Chinese content description and a
 * fixed color, through the single shared INSTANCE. When Compose allows skipping, it emits nothing
 * and jumps to the group end.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.outlined.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.ColorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackIconComposable implements Function2 {
    public static final BackIconComposable INSTANCE = new BackIconComposable();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // This checks the low two bits of the changed int. For example, 2 & 3 == 2 lets a skipping
        // composer skip, while 3 & 3 == 3 has bit 0 set, which forces the icon to be drawn.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The trace start and end are each guarded by the same isTraceInProgress check, so
            // they come as a pair.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1209893974, intValue, -1, "com.solnoza.xfxsjsb.feature.novel.ComposableSingletons$NovelScreensKt.lambda-29.<anonymous> (NovelScreens.kt:6471)");
            }
            ComposeJava.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Outlined.INSTANCE), "返回", null, ColorKt.Color(4286675046L), composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
