/*
 * Draws a 22 dp back-arrow icon, mirrored automatically for right-to-left layouts, with the
 * content description 返回首页 (back to home page). It is a shared composable body that Compose calls
 * with a composer and a changed mask.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackIconLambda implements Function2 {
    /**
     * One shared instance is enough because the lambda captures no state.
     */
    public static final BackIconLambda INSTANCE = new BackIconLambda();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the mask equal 2, the caller reports that nothing changed. Only
        // then, and only if the composer allows skipping, is the body skipped: a mask of 2 while
        // skipping jumps to the group end, and a mask of 1 draws the icon.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(311150837, intValue, -1, "com.solnoza.xfxsjsb.feature.novel.ComposableSingletons$NovelScreensKt.lambda-15.<anonymous> (NovelScreens.kt:4111)");
            }
            ComposeJava.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Outlined.INSTANCE), "返回首页", ComposeJava.size_3ABfNKs(Modifier.Companion, (float) 22), ColorKt.Color(4280164388L), composer, 3504, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
