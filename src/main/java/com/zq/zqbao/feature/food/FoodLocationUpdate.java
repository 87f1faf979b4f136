/*
 * Replays FoodConstants.FoodLocation with a captured name, latitude, longitude and modifier,
 * taking the Composer from invoke's first argument and ignoring the second.
 */
package com.zq.zqbao.feature.food;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition adapter for [FoodConstants.FoodLocation].
 *
 * <p>Forwards the arguments (screen helper, name, latitude, longitude,
 * modifier, flag mask) to the composable.
 */
public final class FoodLocationUpdate implements Function2 {

  public final DensityHelper screen;

  public final String name;

  /**
   * Doubles are stored and forwarded as given; no range check happens here.
   */
  public final double latitude;

  public final double longitude;

  public final Modifier modifier;

  public final int changedFlags;

  public FoodLocationUpdate(
      DensityHelper screen,
      String name,
      double latitude,
      double longitude,
      Modifier modifier,
      int changedFlags) {
    this.screen = screen;
    this.name = name;
    this.latitude = latitude;
    this.longitude = longitude;
    this.modifier = modifier;
    this.changedFlags = changedFlags;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    Composer composer = (Composer) p1;
    int p20 = 1;
    // Sets the lowest bit before updateChangedFlags; a saved mask of 0 becomes
    // updateChangedFlags(1). Only one mask is passed.
    p20 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | p20);
    FoodConstants.FoodLocation(
        screen,
        name,
        latitude,
        longitude,
        modifier,
        composer,
        p20);
    return Unit.INSTANCE;
  }
}
