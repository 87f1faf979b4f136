/*
 * Replays FoodConstants.FoodField with the label, value, hint, change callback and modifier
 * captured at construction. invoke takes the Composer from its first argument, ignores the second,
 * and hands over the saved masks after marking the first.
 */
package com.zq.zqbao.feature.food;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition adapter for [FoodConstants.FoodField].
 *
 * <p>Holds the Compose arguments so they can be forwarded again through
 * [invoke] whenever the parent recomposes.
 */
public final class FoodFieldUpdate implements Function2 {

  public final DensityHelper screen;

  public final Function1 onValueChange;

  public final String hint;

  public final String label;

  public final int changedFlags;

  public final Modifier modifier;

  public final String value;

  /**
   * Second saved mask, passed through without change.
   */
  public final int extraFlags;

  public FoodFieldUpdate(
      DensityHelper screen,
      String label,
      String value,
      String hint,
      Function1 onValueChange,
      Modifier modifier,
      int changedFlags,
      int extraFlags) {
    this.screen = screen;
    this.label = label;
    this.value = value;
    this.hint = hint;
    this.onValueChange = onValueChange;
    this.modifier = modifier;
    this.changedFlags = changedFlags;
    this.extraFlags = extraFlags;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    Composer composer = (Composer) p1;
    int p20 = 1;
    // Sets the lowest bit and lets updateChangedFlags adjust the result; saved flags 0 become
    // updateChangedFlags(1).
    p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p20);
    // Argument order matches the constructor's, not the order the fields are declared in.
    FoodConstants.FoodField(
        screen,
        label,
        value,
        hint,
        onValueChange,
        modifier,
        composer,
        p20,
        extraFlags);
    return Unit.INSTANCE;
  }
}
