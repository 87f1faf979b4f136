/*
 * Holds the composable lambdas the teen-mode screen uses as titles and button labels. Each is
 * created once when the class initialises and is shared by every caller. Each wraps a singleton
 * body under an integer key, and for the two title singletons shown here, that key matches the one
 * their body passes to traceEventStart.
 */
package com.solnoza.xfxsjsb.feature.teen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/* compiled from: TeenModeScreen.kt */
public abstract class TeenModeLambdas {
    /**
     * TeenModeContent casts the four button-label entries to Function3 and passes them to
     * TextButton as its content.
     */
    public static final ComposableLambda SetPasswordButtonLabel = ComposableLambdaKt.composableLambdaInstance(-1085078797, false, AccountFlowUiItem.SET_PASSWORD_LABEL);
    public static final ComposableLambda CancelButtonLabel = ComposableLambdaKt.composableLambdaInstance(-667190095, false, AccountFlowUiItem.CANCEL_LABEL);
    public static final ComposableLambda CloseLockTitle = ComposableLambdaKt.composableLambdaInstance(1024864396, false, ClosePasswordTitle.INSTANCE);
    public static final ComposableLambda SetPasswordTitleOne = ComposableLambdaKt.composableLambdaInstance(834864347, false, BookSection.SET_PASSWORD_TITLE_ONE);
    public static final ComposableLambda SetPasswordTitleTwo = ComposableLambdaKt.composableLambdaInstance(-693762556, false, BookSection.SET_PASSWORD_TITLE_TWO);
    public static final ComposableLambda VerifyCloseButtonLabel = ComposableLambdaKt.composableLambdaInstance(-113041814, false, AccountFlowUiItem.VERIFY_CLOSE_LABEL);
    public static final ComposableLambda ResetButtonLabel = ComposableLambdaKt.composableLambdaInstance(2046042280, false, AccountFlowUiItem.RESET_LABEL);
    public static final ComposableLambda InputCloseTitle = ComposableLambdaKt.composableLambdaInstance(317802947, false, InputClosePasswordTitle.INSTANCE);
    public static final ComposableLambda CloseLockDialogTitle = ComposableLambdaKt.composableLambdaInstance(-1883617710, false, BookSection.CLOSE_LOCK_DIALOG_TITLE);
}
