/*
 * Routes a recomposition replay for a stored content lambda to one of four composables in
 * different features, chosen by kind: 0 for FoodConstants.FoodRecompose, 1 for
 * FuliScreenKt.showScaledMainPage, 2 for SleepScreenKt.sleepScreen, and any other value for
 * WalkerStatePage.dimOverlay. Every branch builds the mask the same way.
 */
package com.zq.zqbao.feature.food;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.zq.zqbao.feature.fuli.FuliScreenKt;
import com.zq.zqbao.feature.sleep.SleepScreenKt;
import com.zq.zqbao.feature.walker.WalkerStatePage;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition adapter for composables that take only a content lambda.
 *
 * <p>Wraps the composable lambda and pushes recomposition through [invoke],
 * flagging [changedFlags] so the parent scope keeps correct invalidation
 * information. `kind` selects the target composable.
 */
public final class FoodRecomposeDispatcher implements Function2 {

  public final int kind;

  public final ComposableLambda content;

  public final int changedFlags;

  /**
   * kind is not checked; values above 2 and negative values all reach the dimOverlay branch.
   */
  public FoodRecomposeDispatcher(ComposableLambda content, int changedFlags, int kind) {
    this.kind = kind;
    this.content = content;
    this.changedFlags = changedFlags;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    // Cast once for all branches; the second invoke argument is not read.
    Composer composer = (Composer) p1;
    switch (kind) {
      case 0:
        int p20 = 1;
        // The lowest bit is set before updateChangedFlags; saved flags 16 become
        // updateChangedFlags(17).
        p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p20);
        FoodConstants.FoodRecompose(content, composer, p20);
        return Unit.INSTANCE;
      case 1:
        p20 = 1;
        p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p20);
        FuliScreenKt.showScaledMainPage(content, composer, p20);
        return Unit.INSTANCE;
      case 2:
        p20 = 1;
        p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p20);
        SleepScreenKt.sleepScreen(content, composer, p20);
        return Unit.INSTANCE;
      default:
        // Default branch for any kind that is not 0, 1 or 2.
        p20 = 1;
        p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p20);
        WalkerStatePage.dimOverlay(content, composer, p20);
        return Unit.INSTANCE;
    }
  }
}
