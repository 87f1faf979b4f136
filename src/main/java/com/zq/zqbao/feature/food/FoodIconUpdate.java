/*
 * Replays FoodConstants.FoodIconButton with a captured icon, action, two long values (tint and
 * background) and a float elevation. invoke reads the Composer from its first argument and ignores
 * the second; the button gets a single saved mask and no second one.
 */
package com.zq.zqbao.feature.food;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition adapter for [FoodConstants.FoodIconButton].
 *
 * <p>Bundles the arguments forwarded to the icon button composable and
 * hooks into the recomposition pipeline via [invoke].
 */
public final class FoodIconUpdate implements Function2 {

  public final DensityHelper screen;

  public final ImageVector icon;

  /**
   * Held as a raw long and forwarded unchanged, like background.
   */
  public final long tint;

  public final long background;

  public final float elevation;

  public final Function0 action;

  public final int changedFlags;

  public FoodIconUpdate(
      DensityHelper screen,
      ImageVector icon,
      Function0 action,
      long tint,
      long background,
      float elevation,
      int changedFlags) {
    this.screen = screen;
    this.icon = icon;
    this.action = action;
    this.tint = tint;
    this.background = background;
    this.elevation = elevation;
    this.changedFlags = changedFlags;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    Composer composer = (Composer) p1;
    int p20 = 1;
    // Sets the lowest bit before updateChangedFlags; saved flags 2 produce updateChangedFlags(3).
    // This is the only mask the button receives.
    p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p20);
    FoodConstants.FoodIconButton(
        screen,
        icon,
        action,
        tint,
        background,
        elevation,
        composer,
        p20);
    return Unit.INSTANCE;
  }
}
