/*
 * Keeps four composable lambdas as static constants, each created once when the class loads from a
 * body held by AccountFlowUiItem, BookItem or BookSection, each with its own fixed integer key and
 * the tracking flag set to false.
 */
package app.di;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas {

    public static final ComposableLambda firstLambda =
            ComposableLambdaKt.composableLambdaInstance(-335274077, false, AccountFlowUiItem.body);

    public static final ComposableLambda secondLambda =
            ComposableLambdaKt.composableLambdaInstance(-389596715, false, BookItem.body);

    public static final ComposableLambda thirdLambda =
            ComposableLambdaKt.composableLambdaInstance(1700378330, false, BookSection.first);

    public static final ComposableLambda fourthLambda =
            ComposableLambdaKt.composableLambdaInstance(-966771733, false, BookSection.second);

}
