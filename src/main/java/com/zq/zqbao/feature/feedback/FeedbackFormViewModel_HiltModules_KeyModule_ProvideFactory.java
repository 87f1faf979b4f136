/*
 * Dagger factory that exposes the boolean from FeedbackFormViewModel's Hilt key module through one
 * shared Factory<Boolean> instance.
 */
package com.zq.zqbao.feature.feedback;

import dagger.internal.Factory;

public final class FeedbackFormViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provide(), which asks the module again on each call.
    return provide();
  }

  public static FeedbackFormViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return FeedbackFormViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when this holder class is initialized, on the first getInstance call, so
   * create() returns one lazily built factory.
   */
  public static final class InstanceHolder {
    private static final FeedbackFormViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedbackFormViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static FeedbackFormViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
