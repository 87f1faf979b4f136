/*
 * Composable bodies for fixed dialog texts, one per index; each takes a Composer and change flags
 * and returns Unit. Indices 0 and 2 draw the "discard this edit?" title, and 1 and 3 draw the
 * "content not submitted, confirm leaving?" message. Any other index draws nothing between its
 * trace calls. Every body skips when Compose allows it, wraps drawing in trace start and end calls
 * while tracing is on, and renders with AppFonts.regular. FeedbackComposables wraps the five
 * shared instances in composable lambdas keyed with the same numbers as the traces here.
 */
package com.zq.zqbao.feature.feedback;

import com.solnoza.reader.feature.novel.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.theme.AppFonts;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class DialogTextComposable implements Function2 {
    /**
     * Shared stateless instances that FeedbackComposables hands to composableLambdaInstance; each
     * carries the index that selects its body.
     */
    public static final DialogTextComposable lambda1 = new DialogTextComposable(0);
    public static final DialogTextComposable lambda2 = new DialogTextComposable(1);
    public static final DialogTextComposable lambda3 = new DialogTextComposable(2);
    public static final DialogTextComposable lambda4 = new DialogTextComposable(3);
    public static final DialogTextComposable lambda5 = new DialogTextComposable(4);
    public final int index;

    public DialogTextComposable(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The index fixed at construction picks the body: 0 to 3 draw text and any other value
        // falls to the empty default.
        switch (index) {
            case 0: {

                Composer composer = (Composer) obj;
                // The second argument is the change-flags int; any Number is accepted and read
                // with intValue.
                int intValue = ((Number) obj2).intValue();
                // When the low two bits of the flags equal 2 (for example flags 6, since 6 & 3 =
                // 2) and the composer reports it may skip, the group's earlier output is kept and
                // nothing is redrawn.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {

                        // The trace key matches the one FeedbackComposables uses for
                        // discardPrompt; the end call below is guarded by the same tracing check.
                        ComposerKt.traceEventStart(1104575241, intValue, -1, "com.zq.zqbao.feature.feedback.ComposableSingletons$FeedbackScreensKt.lambda-1.<anonymous> (FeedbackScreens.kt:415)");
                    }
                    // Only the text, the font and the composer are set; the other parameters are
                    // passed as null or zero.
                    ComposeJava.Text("放弃本次编辑？", null, 0L, 0L, null, null, AppFonts.regular, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131006);
                    if (ComposerKt.isTraceInProgress()) {

                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }


            case 1: {

                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {

                        ComposerKt.traceEventStart(-2140522840, intValue, -1, "com.zq.zqbao.feature.feedback.ComposableSingletons$FeedbackScreensKt.lambda-2.<anonymous> (FeedbackScreens.kt:417)");
                    }
                    // Same body as index 0, with the leave-confirmation message in place of the
                    // title.
                    ComposeJava.Text("当前填写内容尚未提交，确认离开吗？", null, 0L, 0L, null, null, AppFonts.regular, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131006);
                    if (ComposerKt.isTraceInProgress()) {

                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }


            case 2: {

                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {

                        ComposerKt.traceEventStart(1972697643, intValue, -1, "com.zq.zqbao.feature.feedback.ComposableSingletons$FeedbackScreensKt.lambda-3.<anonymous> (FeedbackScreens.kt:862)");
                    }
                    // Repeats index 0's text under its own trace key, matching discardPromptTwo.
                    ComposeJava.Text("放弃本次编辑？", null, 0L, 0L, null, null, AppFonts.regular, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131006);
                    if (ComposerKt.isTraceInProgress()) {

                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }


            case 3: {

                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {

                        ComposerKt.traceEventStart(1982468204, intValue, -1, "com.zq.zqbao.feature.feedback.ComposableSingletons$FeedbackScreensKt.lambda-4.<anonymous> (FeedbackScreens.kt:864)");
                    }
                    // Repeats index 1's message under its own trace key, matching leaveWarningTwo.
                    ComposeJava.Text("当前填写内容尚未提交，确认离开吗？", null, 0L, 0L, null, null, AppFonts.regular, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131006);
                    if (ComposerKt.isTraceInProgress()) {

                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }


            default: {

                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {

                        ComposerKt.traceEventStart(-946447387, intValue, -1, "com.zq.zqbao.feature.feedback.ComposableSingletons$FeedbackScreensKt.lambda-5.<anonymous> (FeedbackScreens.kt:1547)");
                    }
                    // The default body emits no UI; it only starts and ends its trace event, so
                    // lambdaFive renders empty.
                    if (ComposerKt.isTraceInProgress()) {

                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }


        }
    }
}
