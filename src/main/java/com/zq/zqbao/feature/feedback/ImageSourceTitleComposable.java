/*
 * Composable body for the image-source sheet title. It draws the fixed "choose image source" text
 * at 17sp, in weight W600 and in FeedbackComposablesKt.titleColor. It uses the same skip and trace
 * guards as the dialog texts. FeedbackComposables wraps the single INSTANCE under the key shown in
 * its trace call.
 */
package com.zq.zqbao.feature.feedback;

import com.solnoza.reader.feature.novel.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ImageSourceTitleComposable implements Function2 {
    /**
     * Stateless, so one shared instance serves every use.
     */
    public static final ImageSourceTitleComposable INSTANCE = new ImageSourceTitleComposable();

    @Override
    public final Object invoke(Object obj, Object obj2) {

        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skips when the low two bits of the flags equal 2 and the composer allows skipping,
        // keeping the earlier output.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {

                ComposerKt.traceEventStart(-125226655, intValue, -1, "com.zq.zqbao.feature.feedback.ComposableSingletons$FeedbackScreensKt.lambda-6.<anonymous> (FeedbackScreens.kt:1514)");
            }
            // Unlike the dialog texts, this call sets color, size and weight; the other parameters
            // are passed as null or zero.
            ComposeJava.Text("选择图片来源", null, FeedbackComposablesKt.titleColor, TextUnitKt.getSp(17), null, FontWeight.Companion.getW600(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026);
            if (ComposerKt.isTraceInProgress()) {

                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
