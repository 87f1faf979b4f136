/*
 * Follows the same pattern as the close-password title, with a different fixed string and key.
 * Compose invokes the singleton with a Composer and changed flags, and it emits one semi-bold
 * Text. The key given to traceEventStart equals the one TeenModeLambdas uses to wrap INSTANCE.
 */
package com.solnoza.xfxsjsb.feature.teen;

import com.solnoza.reader.feature.novel.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/* compiled from: TeenModeScreen.kt */
public final class InputClosePasswordTitle implements Function2 {
    public static final InputClosePasswordTitle INSTANCE = new InputClosePasswordTitle();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Here the skip test comes first: it skips when the flags' low two bits are 2 and the
        // composer is skipping, and draws in every other case.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(317802947, intValue, -1, "com.solnoza.xfxsjsb.feature.teen.ComposableSingletons$TeenModeScreenKt.lambda-8.<anonymous> (TeenModeScreen.kt:231)");
            }
            ComposeJava.Text("输入密码关闭", null, 0L, 0L, null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131038);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
