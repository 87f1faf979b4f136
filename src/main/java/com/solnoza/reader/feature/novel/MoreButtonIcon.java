/*
 * Draws an outlined vertical "more" icon, 24 dp in size, tinted with NovelColors.iconColor and
 * given a fixed content description string.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.MoreVertKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;

public final class MoreButtonIcon implements Function2 {
    public static final MoreButtonIcon INSTANCE = new MoreButtonIcon();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = ((Number) obj2).intValue();
        // Compose skip check: when the mask's low bits equal 2 and the composer can skip, the
        // group is skipped and no icon is drawn.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1721239609, i, -1, "com.solnoza.xfxsjsb.feature.novel.ComposableSingletons$NovelScreensKt.lambda-26.<anonymous> (NovelScreens.kt:6101)");
            }
            // The tint is read from NovelColors.iconColor, not from a long literal as in the other
            // "more" icons. The integers 3504 and 0 go through unchanged.
            ComposeJava.Icon_ww6aTOc(MoreVertKt.getMoreVert(Icons.Outlined.INSTANCE), "\u66f4\u591a", ComposeJava.size_3ABfNKs(Modifier.Companion, (float) 24), NovelColors.iconColor, composer, 3504, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
