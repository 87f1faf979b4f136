package com.zq.zqbao.feature.food;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition lambda for the title bars.
 *
 * <p>Stores the screen helper, the title, and the incoming recomposition
 * `changed` flags. On invocation, forwards to the title bar composable
 * selected by `kind` after applying the scoped flag update.
 */
public final class FoodScreenUpdate implements Function2 {

  /**
   * Kind 0 is the full bar, 1 the compact one, and any other value the simple one.
   */
  public final int kind;

  public final DensityHelper screen;

  public final String title;

  public final int changedFlags;

  public FoodScreenUpdate(DensityHelper screen, String title, int changedFlags, int kind) {
    this.kind = kind;
    this.screen = screen;
    this.title = title;
    this.changedFlags = changedFlags;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    // The second argument is not read.
    int p20;
    switch (kind) {
      case 0:
        // Bit 0 is set before adjustment to request a forced recompose; for example flags 6 become
        // 7.
        p20 = 1;
        p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p20);
        FoodConstants.FoodTitleBar(screen, title, (Composer) p1, p20);
        return Unit.INSTANCE;
      case 1:
        p20 = 1;
        p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p20);
        FoodConstants.FoodTitleBarCompact(screen, title, (Composer) p1, p20);
        return Unit.INSTANCE;
      default:
        p20 = 1;
        p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p20);
        FoodConstants.FoodTitleBarSimple(screen, title, (Composer) p1, p20);
        return Unit.INSTANCE;
    }
  }
}
