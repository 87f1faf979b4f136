/*
 * Draws the outlined close icon at size 18, tinted with NovelColors.iconTint, as a stateless
 * Compose lambda. Its single shared INSTANCE is wrapped by ComposableSingletons under the same key
 * that its trace event reports.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClearSearchIcon implements Function2 {
    public static final ClearSearchIcon INSTANCE = new ClearSearchIcon();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the changed mask equal 2 and the composer allows skipping, no
        // input has changed since the last pass, so the whole group is skipped and the icon drawn
        // before stays as it is.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Tracing is only recorded while a trace is running, so the start and end calls stay
            // paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1559442936, intValue, -1, "com.solnoza.xfxsjsb.feature.novel.ComposableSingletons$NovelScreensKt.lambda-9.<anonymous> (NovelScreens.kt:3226)");
            }
            ImageVector close = CloseKt.getClose(Icons.Outlined.INSTANCE);
            // The second argument is the content description that accessibility services read for
            // the icon.
            ComposeJava.Icon_ww6aTOc(close, "清空搜索", ComposeJava.size_3ABfNKs(Modifier.Companion, (float) 18), NovelColors.iconTint, composer, 3504, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
