/*
 * Holds the feedback screen's reusable composable lambdas, built once in the static initializer.
 * It wraps the five DialogTextComposable instances and ImageSourceTitleComposable.INSTANCE with
 * composableLambdaInstance. Each key equals the traceEventStart key used inside the wrapped body.
 */
package com.zq.zqbao.feature.feedback;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class FeedbackComposables {
    public static final ComposableLambda discardPrompt;
    public static final ComposableLambda leaveWarning;
    public static final ComposableLambda discardPromptTwo;
    public static final ComposableLambda leaveWarningTwo;
    public static final ComposableLambda lambdaFive;
    public static final ComposableLambda imageSourceTitle;

    static {
        // Passes false as the tracked argument; the wrapped bodies capture no values.
        discardPrompt = ComposableLambdaKt.composableLambdaInstance(1104575241, false, DialogTextComposable.lambda1);
        leaveWarning = ComposableLambdaKt.composableLambdaInstance(-2140522840, false, DialogTextComposable.lambda2);
        discardPromptTwo = ComposableLambdaKt.composableLambdaInstance(1972697643, false, DialogTextComposable.lambda3);
        leaveWarningTwo = ComposableLambdaKt.composableLambdaInstance(1982468204, false, DialogTextComposable.lambda4);
        // Wraps the index-4 body, which draws nothing.
        lambdaFive = ComposableLambdaKt.composableLambdaInstance(-946447387, false, DialogTextComposable.lambda5);
        // The title lambda uses key -125226655, the same key its body passes to traceEventStart.
        imageSourceTitle = ComposableLambdaKt.composableLambdaInstance(-125226655, false, ImageSourceTitleComposable.INSTANCE);
    }
}
