/*
 * Replays FoodConstants.FoodForm with twelve captured arguments. invoke casts its first argument
 * to Composer, ignores the second, and passes two masks: the first gets its lowest bit set before
 * updateChangedFlags, while the second only goes through updateChangedFlags.
 */
package com.zq.zqbao.feature.food;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition adapter for [FoodConstants.FoodForm].
 *
 * <p>Bundles the twelve composable arguments and forwards them to the
 * underlying composable on each render.
 */
public final class FoodFormUpdate implements Function2 {

  public final DensityHelper screen;

  public final FoodFormState style;

  public final String value;

  public final String hint;

  public final Function0 onRetry;

  public final Function0 onDismiss;

  public final boolean required;

  public final String label;

  public final boolean enabled;

  public final boolean readOnly;

  public final Function1 onChange;

  public final Function0 onConfirm;

  public final int changedFlags;

  /**
   * Second saved mask; unlike the first, it gets no extra bit in invoke.
   */
  public final int changedFlags1;

  /**
   * Parameter order here is the order FoodForm receives; the fields are declared in a different
   * order, which does not affect the call.
   */
  public FoodFormUpdate(
      DensityHelper screen,
      String label,
      boolean enabled,
      FoodFormState style,
      String hint,
      String value,
      boolean required,
      boolean readOnly,
      Function1 onChange,
      Function0 onConfirm,
      Function0 onDismiss,
      Function0 onRetry,
      int changedFlags,
      int changedFlags1) {
    this.screen = screen;
    this.label = label;
    this.enabled = enabled;
    this.style = style;
    this.hint = hint;
    this.value = value;
    this.required = required;
    this.readOnly = readOnly;
    this.onChange = onChange;
    this.onConfirm = onConfirm;
    this.onDismiss = onDismiss;
    this.onRetry = onRetry;
    this.changedFlags = changedFlags;
    this.changedFlags1 = changedFlags1;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    Composer composer = (Composer) p1;
    int p20 = 1;
    // Example: changedFlags 4 becomes updateChangedFlags(5).
    p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p20);
    // No bit is added here, so a changedFlags1 of 0 reaches the composable as
    // updateChangedFlags(0).
    int p29 = RecomposeScopeImplKt.updateChangedFlags(changedFlags1);
    FoodConstants.FoodForm(
        screen,
        label,
        enabled,
        style,
        hint,
        value,
        required,
        readOnly,
        onChange,
        onConfirm,
        onDismiss,
        onRetry,
        composer,
        p20,
        p29);
    return Unit.INSTANCE;
  }
}
