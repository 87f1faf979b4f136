/*
 * Dagger factory that exposes QuestionTypeHomeViewModel_HiltModules.KeyModule.provide as a
 * Boolean. get and the static provide both delegate to it, and create returns the shared instance
 * from InstanceHolder instead of a new object.
 */
package com.zq.zqbao.feature.question;

import dagger.internal.Factory;

public final class QuestionTypeHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QuestionTypeHomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return QuestionTypeHomeViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * The holder's static field is initialised once, on first access to InstanceHolder.
     */
    private static final QuestionTypeHomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuestionTypeHomeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static QuestionTypeHomeViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
