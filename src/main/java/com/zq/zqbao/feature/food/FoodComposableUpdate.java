/*
 * Replays one of two food composables on recomposition, each instance fixing its target by the
 * constructor used. Both constructors fill the same fields, and payload holds a Modifier for the
 * card or a ComposableLambda for the button, so the cast on payload in invoke relies on kind
 * matching how the object was built. invoke reads the Composer from its first argument, ignores
 * the second and passes the stored masks instead.
 */
package com.zq.zqbao.feature.food;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition adapter for [FoodConstants.FoodComposableCard] (kind 0) and
 * [FoodConstants.FoodActionButton] (kind 1).
 *
 * <p>Bundles every argument forwarded to the composable and hooks into
 * the recomposition pipeline via [invoke].
 */
public final class FoodComposableUpdate implements Function2 {

  public final int kind;

  public final DensityHelper screen;

  public final String text;

  /**
   * Its runtime type follows kind: Modifier when kind is 0, ComposableLambda when kind is 1.
   */
  public final Object payload;

  public final boolean enabled;

  public final Function0 action;

  public final int changedFlags;

  public final int extraFlags;

  /**
   * Sets kind 0; the modifier goes into payload.
   */
  public FoodComposableUpdate(
      DensityHelper screen,
      String text,
      Function0 action,
      Modifier modifier,
      boolean enabled,
      int changedFlags,
      int extraFlags) {
    this.kind = 0;
    this.screen = screen;
    this.text = text;
    this.payload = modifier;
    this.enabled = enabled;
    this.action = action;
    this.changedFlags = changedFlags;
    this.extraFlags = extraFlags;
  }

  /**
   * Sets kind 1; primaryAction goes into action and headerAction into payload.
   */
  public FoodComposableUpdate(
      DensityHelper screen,
      String text,
      boolean enabled,
      Function0 primaryAction,
      ComposableLambda headerAction,
      int changedFlags,
      int extraFlags) {
    this.kind = 1;
    this.screen = screen;
    this.text = text;
    this.enabled = enabled;
    this.action = primaryAction;
    this.payload = headerAction;
    this.changedFlags = changedFlags;
    this.extraFlags = extraFlags;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    int p20;
    int p21;
    switch (kind) {
      case 0:
        Composer composer = (Composer) p1;
        p21 = 1;
        // The lowest bit is set before updateChangedFlags adjusts the mask; for saved flags 6 the
        // call receives 7. extraFlags is passed unchanged.
        p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p21);
        FoodConstants.FoodComposableCard(
            screen,
            text,
            action,
            (Modifier) payload,
            enabled,
            composer,
            p20,
            extraFlags);
        return Unit.INSTANCE;
      // Any kind other than 0 lands here; the payload cast throws if payload does not hold a
      // ComposableLambda.
      default:
        Composer composer2 = (Composer) p1;
        p21 = 1;
        p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p21);
        // Argument order differs from the card: enabled comes before the action here.
        FoodConstants.FoodActionButton(
            screen,
            text,
            enabled,
            action,
            (ComposableLambda) payload,
            composer2,
            p20,
            extraFlags);
        return Unit.INSTANCE;
    }
  }
}
