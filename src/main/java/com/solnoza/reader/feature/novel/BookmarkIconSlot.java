/*
 * Draws a 14 dp bookmark-added icon whose tint comes from the caller, as a composable slot that
 * takes a boxed color, the composer and change flags. It first records whether the tint changed,
 * so the composer can skip drawing when nothing differs.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.BookmarkAddedKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function3;

public final class BookmarkIconSlot implements Function3 {
    public static final BookmarkIconSlot INSTANCE = new BookmarkIconSlot();

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object color, Object composerArg, Object changedArg) {
        // The color arrives boxed. unbox_impl turns it into the raw long tint that
        // composer.changed compares and the icon call draws.
        long tint = ComposeJava.unbox_impl(color);
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When the caller has not said whether the tint changed (the bits under mask 6 are zero),
        // the composer is asked, and 4 (changed) or 2 (same) is merged in. For example, changed =
        // 0 with an unchanged tint becomes 2.
        if ((changed & 6) == 0) {
            changed |= composer.changed(tint) ? 4 : 2;
        }
        // Drawing is skipped only when the bits under mask 19 equal 18 and the composer is
        // skipping. With changed = 18 the slot skips; with changed = 20 (tint changed) 20 & 19 is
        // 16, so it redraws.
        if (!((changed & 19) == 18 && composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1564851528, changed, -1, "com.solnoza.xfxsjsb.feature.novel.ComposableSingletons$NovelScreensKt.lambda-4.<anonymous> (NovelScreens.kt:1976)");
            }
            // No content description is given. The tint's change bits are shifted into another
            // position, so the icon call receives the same change information.
            ComposeJava.Icon_ww6aTOc(BookmarkAddedKt.getBookmarkAdded(Icons.Outlined.INSTANCE), (String) null, ComposeJava.size_3ABfNKs(Modifier.Companion, (float) 14), tint, composer, ((changed << 9) & 7168) | 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
