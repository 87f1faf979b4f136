/*
 * Draws an outlined vertical "more" icon, 24 dp in size, with a fixed color and a fixed content
 * description string, and keeps no state of its own.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.MoreVertKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;

public final class DetailsIconContent implements Function2 {

    /**
     * One shared instance is enough because the class has no fields.
     */
    public static final DetailsIconContent INSTANCE = new DetailsIconContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = ((Number) obj2).intValue();
        // Compose skip check: when the mask's low bits equal 2 and the composer can skip, the icon
        // is not emitted again.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1001039385, i, -1, "com.solnoza.xfxsjsb.feature.novel.ComposableSingletons$NovelScreensKt.lambda-24.<anonymous> (NovelScreens.kt:5657)");
            }
            // Builds the color from the fixed long each time. The integers 3504 and 0 go to the
            // wrapper unchanged.
            ComposeJava.Icon_ww6aTOc(MoreVertKt.getMoreVert(Icons.Outlined.INSTANCE), "\u8be6\u60c5", ComposeJava.size_3ABfNKs(Modifier.Companion, (float) 24), ColorKt.Color(4286019447L), composer, 3504, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
