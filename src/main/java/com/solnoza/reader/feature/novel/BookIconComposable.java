/*
 * Receives a boxed Color, a Composer and a changed int, and draws the outlined auto-stories icon
 * at 14 dp, tinted with that color and with no content description. It first asks the composer
 * whether the color changed, which decides whether the draw can be skipped.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.AutoStoriesKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class BookIconComposable implements Function3 {
    public static final BookIconComposable INSTANCE = new BookIconComposable();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        long jUnbox_impl = ComposeJava.unbox_impl(obj);
        Composer composer = (Composer) obj2;
        int iIntValue = ((Number) obj3).intValue();
        // When bits 1 and 2 are both clear, the caller has not reported the color's state, so the
        // composer is asked. The answer sets 4 if the color changed and 2 if it is the same.
        if ((iIntValue & 6) == 0) {
            iIntValue |= composer.changed(jUnbox_impl) ? 4 : 2;
        }
        // For example, starting from 16 with an unchanged color gives 18, and 18 & 19 == 18, so a
        // skipping composer skips. A changed color gives 20, and 20 & 19 == 16, so the icon is
        // drawn.
        if ((iIntValue & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(536209921, iIntValue, -1, "com.solnoza.xfxsjsb.feature.novel.ComposableSingletons$NovelScreensKt.lambda-3.<anonymous> (NovelScreens.kt:1962)");
            }
            // Shifting left by 9 moves the color's bits 1 to 3 into bits 10 to 12 (mask 7168)
            // before OR-ing with 432. For a changed color this adds 4 << 9 = 2048.
            ComposeJava.Icon_ww6aTOc(AutoStoriesKt.getAutoStories(Icons.Outlined.INSTANCE), (String) null, ComposeJava.size_3ABfNKs(Modifier.Companion, (float) 14), jUnbox_impl, composer, ((iIntValue << 9) & 7168) | 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
