/*
 * Dagger factory for KeyModule.provide, kept as one shared instance.
 */
package com.zq.zqbao.feature.food;

import dagger.internal.Factory;

public final class FoodViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

  public static FoodViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the holder's single instance, which is created when the holder class is first
    // initialised.
    return FoodViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return FoodViewModel_HiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    // Delegates through the static provide, so every call yields the value of KeyModule.provide,
    // which returns true.
    return provide();
  }

  public static final class InstanceHolder {

    private static final FoodViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FoodViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}

    public static FoodViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
