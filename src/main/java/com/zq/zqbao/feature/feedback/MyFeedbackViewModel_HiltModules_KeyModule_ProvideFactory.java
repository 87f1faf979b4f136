/*
 * Dagger factory that exposes the boolean from MyFeedbackViewModel's Hilt key module through one
 * shared Factory<Boolean> instance.
 */
package com.zq.zqbao.feature.feedback;

import dagger.internal.Factory;

public final class MyFeedbackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provide(), which asks the module on each call.
    return provide();
  }

  public static MyFeedbackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return MyFeedbackViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder, and so builds INSTANCE, on the first getInstance call, which
   * makes create() lazy and single-instance.
   */
  public static final class InstanceHolder {
    private static final MyFeedbackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyFeedbackViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static MyFeedbackViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
