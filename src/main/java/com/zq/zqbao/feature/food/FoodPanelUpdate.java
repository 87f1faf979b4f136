/*
 * Replays one of two panel composables with the same screen helper, FoodUiState and action; kind
 * picks the target, and every kind other than 0 goes to the compact one.
 */
package com.zq.zqbao.feature.food;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition adapter for [FoodConstants.FoodPanel] (kind 0) and
 * [FoodConstants.FoodPanelCompact] (other kinds).
 */
public final class FoodPanelUpdate implements Function2 {

  public final int kind;

  public final DensityHelper screen;

  public final Function0 onAction;

  public final FoodUiState config;

  public final int changedFlags;

  /**
   * Unlike adapters with fixed kinds, kind comes from the caller, so values other than 0 and 1 are
   * accepted and treated as compact.
   */
  public FoodPanelUpdate(
      DensityHelper screen, FoodUiState config, Function0 onAction, int changedFlags, int kind) {
    this.kind = kind;
    this.screen = screen;
    this.config = config;
    this.onAction = onAction;
    this.changedFlags = changedFlags;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    int p20;
    switch (kind) {
      case 0:
        p20 = 1;
        // Both branches set the lowest bit before updateChangedFlags; saved flags 8 become
        // updateChangedFlags(9). The Composer cast happens inline in each call.
        p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p20);
        FoodConstants.FoodPanel(screen, config, onAction, (Composer) p1, p20);
        return Unit.INSTANCE;
      default:
        p20 = 1;
        p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p20);
        FoodConstants.FoodPanelCompact(screen, config, onAction, (Composer) p1, p20);
        return Unit.INSTANCE;
    }
  }
}
