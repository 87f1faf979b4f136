/*
 * Holds seven shared composable lambdas, each created once with a fixed key and reused on every
 * recomposition. Four wrap button lambdas from WalkerButtonLabels and three wrap WalkerTextLambda
 * instances. The keys of Lambda3, Lambda4 and Lambda7 match the trace keys that those text lambdas
 * report.
 */
package com.zq.zqbao.feature.walker;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// File: feature/walker/WalkerScreen.kt
public abstract class WalkerComposableSingletons {
    /**
     * The second argument passes tracked as false to composableLambdaInstance.
     */
    public static final ComposableLambda Lambda1 = ComposableLambdaKt.composableLambdaInstance(-932191007, false, WalkerButtonLabels.REVOKE_BUTTON_FIRST);

    public static final ComposableLambda Lambda2 = ComposableLambdaKt.composableLambdaInstance(1574906467, false, WalkerButtonLabels.DISABLED_BUTTON_FIRST);

    public static final ComposableLambda Lambda3 = ComposableLambdaKt.composableLambdaInstance(-460905304, false, WalkerTextLambda.authorizeLabel);

    public static final ComposableLambda Lambda4 = ComposableLambdaKt.composableLambdaInstance(-1354840215, false, WalkerTextLambda.syncNoticeLabel);

    public static final ComposableLambda Lambda5 = ComposableLambdaKt.composableLambdaInstance(352059914, false, WalkerButtonLabels.REVOKE_BUTTON_SECOND);

    public static final ComposableLambda Lambda6 = ComposableLambdaKt.composableLambdaInstance(196079372, false, WalkerButtonLabels.DISABLED_BUTTON_SECOND);

    public static final ComposableLambda Lambda7 = ComposableLambdaKt.composableLambdaInstance(-2086903150, false, WalkerTextLambda.motionDataLabel);
}
