/*
 * Creates three ComposableLambda instances once, when the class loads, so the fuli screens share
 * them rather than building new ones on each use.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Shared composable lambda instances of the fuli screens.
 */
public abstract class FuliComposableSingletons {
   /**
    * Each instance pairs a fixed integer key with tracked set to false and the lambda body it
    * wraps.
    */
   public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(1941861696, false, FuliComposableContentLambda.instance);
   public static final ComposableLambda lambda2App = ComposableLambdaKt.composableLambdaInstance(-1973601230, false, NativeAdHolder.instance);
   public static final ComposableLambda pagingItemLambda = ComposableLambdaKt.composableLambdaInstance(682797250, false, FuliComposableItemLambda.pagingItemInstance);
}
