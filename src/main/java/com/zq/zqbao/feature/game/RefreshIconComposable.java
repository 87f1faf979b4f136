/*
 * Composable content lambda that draws the outlined refresh icon, sized from the captured
 * screen-width factor and tinted with the theme's primary text color, and skips its work when
 * Compose allows it.
 */
package com.zq.zqbao.feature.game;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.RefreshKt;
import com.solnoza.reader.feature.novel.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.DpKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.theme.AppStyleConfig;

public final class RefreshIconComposable implements Function2 {
    public final AppStyleConfig $theme;
    public final float $screenWidth;

    public RefreshIconComposable(final AppStyleConfig appStyleConfig, final float screenWidth) {
        this.$theme = appStyleConfig;
        this.$screenWidth = screenWidth;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer) o;
        final int i = ((Number) o2).intValue();

        // When the low two bits of the flags equal 2 and the composer permits skipping, the whole
        // group is skipped and nothing is drawn again.
        if ((i & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // Trace start and end are called only while tracing is active, so the pair stays
                // balanced; the id and label identify this lambda in traces.
                ComposerKt.traceEventStart(-164557634, i, -1, "com.zq.zqbao.feature.game.GameWebViewScreen.<anonymous>.<anonymous>.<anonymous> (GameWebViewScreen.kt:190)");
            }

            // The size is 22 times $screenWidth in dp; e.g. a factor of 1.2 gives 26.4.dp.
            final float iconSize = DpKt.getDp(22 * $screenWidth);      // 图标大小
            // The second argument is the icon's content description, the text accessibility
            // services read.
            ComposeJava.Icon_ww6aTOc(RefreshKt.getRefresh(Icons.Outlined.INSTANCE), "刷新", ComposeJava.size_3ABfNKs(Modifier.Companion, iconSize), GameColors.textPrimary($theme), composer, 48, 0);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
