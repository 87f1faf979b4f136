package com.zq.zqbao.feature.food;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition adapter for [FoodConstants.FoodBar]. Captures the composable
 * arguments (screen helper, title, subtitle, visibility, callbacks and the
 * enabled flag) so the composable invocation can be replayed with identical
 * parameters on subsequent recompositions. `changedFlags` / `extraFlags` carry
 * the saved bitmasks.
 */
public final class FoodBarUpdate implements Function2 {

  public final DensityHelper screen;

  public final String title;

  public final String subtitle;

  public final boolean visible;

  public final Function1 onClick;

  public final Function0 onLongClick;

  public final Function0 onClose;

  public final boolean enabled;

  public final int changedFlags;

  public final int extraFlags;

  /**
   * Parameter order matches the FoodBar call; the two strings and the two booleans are easy to
   * swap by mistake without a compile error.
   */
  public FoodBarUpdate(
      DensityHelper screen,
      String title,
      String subtitle,
      boolean visible,
      Function1 onClick,
      Function0 onLongClick,
      Function0 onClose,
      boolean enabled,
      int changedFlags,
      int extraFlags) {
    this.screen = screen;
    this.title = title;
    this.subtitle = subtitle;
    this.visible = visible;
    this.onClick = onClick;
    this.onLongClick = onLongClick;
    this.onClose = onClose;
    this.enabled = enabled;
    this.changedFlags = changedFlags;
    this.extraFlags = extraFlags;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    // The second argument is not read.
    Composer composer = (Composer) p1;
    // Only the first word gets bit 0; for example 10 becomes 11. extraFlags is passed unchanged.
    int p20 = 1;
    p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p20);
    FoodConstants.FoodBar(
        screen,
        title,
        subtitle,
        visible,
        onClick,
        onLongClick,
        onClose,
        enabled,
        composer,
        p20,
        extraFlags);
    return Unit.INSTANCE;
  }
}
