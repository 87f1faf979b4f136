/*
 * Draws a back-arrow icon, 22 dp wide and high with a fixed color and a fixed content description
 * string, as a composable slot. It takes only the composer and change flags, and callers share the
 * single INSTANCE instead of creating new objects.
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
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;

public final class BackArrowIconSlot implements Function2 {
    public static final BackArrowIconSlot INSTANCE = new BackArrowIconSlot();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // The slot has no inputs of its own, so only the low two bits of changed and the
        // composer's skip state decide whether to draw. For example, changed = 2 with a skipping
        // composer keeps the previous output and emits nothing.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // traceEventStart here is paired with traceEventEnd below under the same check, so any
            // trace span opened during one call is also closed in that call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1280488375, changed, -1, "com.solnoza.xfxsjsb.feature.novel.ComposableSingletons$NovelScreensKt.lambda-8.<anonymous> (NovelScreens.kt:3188)");
            }
            ComposeJava.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Outlined.INSTANCE), "返回", ComposeJava.size_3ABfNKs(Modifier.Companion, (float) 22), ColorKt.Color(4280164388L), composer, 3504, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
