package com.zq.zqbao.feature.food;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition adapter for [FoodConstants.FoodSectionHeader] (kind 0) and
 * [FoodConstants.FoodSectionFooter] (other kinds).
 *
 * <p>Simple argument wrapper that keeps the `changed` bitmask flowing so
 * parent-scope invalidation still propagates correctly.
 */
public final class FoodSectionUpdate implements Function2 {

  /**
   * Kind 0 is the header; any other value is the footer.
   */
  public final int kind;

  public final DensityHelper screen;

  public final int changedFlags;

  public FoodSectionUpdate(DensityHelper screen, int changedFlags, int kind) {
    this.kind = kind;
    this.screen = screen;
    this.changedFlags = changedFlags;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    // The second argument is not read.
    int p20;
    switch (kind) {
      case 0:
        // Bit 0 is set before adjustment; for example flags 2 become 3.
        p20 = 1;
        p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p20);
        FoodConstants.FoodSectionHeader(screen, (Composer) p1, p20);
        return Unit.INSTANCE;
      default:
        p20 = 1;
        p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p20);
        FoodConstants.FoodSectionFooter(screen, (Composer) p1, p20);
        return Unit.INSTANCE;
    }
  }
}
