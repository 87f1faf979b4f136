/*
 * Draws a title as a singleton Compose body: Compose calls it with the current Composer and a
 * changed-flags integer, and it emits one semi-bold Text with a fixed string. TeenModeLambdas
 * wraps INSTANCE under the same key that is passed to traceEventStart here, so the two keys must
 * change together.
 */
package com.solnoza.xfxsjsb.feature.teen;

import com.solnoza.reader.feature.novel.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/* compiled from: TeenModeScreen.kt */
public final class ClosePasswordTitle implements Function2 {
    public static final ClosePasswordTitle INSTANCE = new ClosePasswordTitle();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The body is skipped only when the low two bits of the flags equal 2 and the composer
        // reports it may skip. In every other case the text is emitted again.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1024864396, intValue, -1, "com.solnoza.xfxsjsb.feature.teen.ComposableSingletons$TeenModeScreenKt.lambda-3.<anonymous> (TeenModeScreen.kt:195)");
            }
            ComposeJava.Text("设置关闭密码", null, 0L, 0L, null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131038);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
