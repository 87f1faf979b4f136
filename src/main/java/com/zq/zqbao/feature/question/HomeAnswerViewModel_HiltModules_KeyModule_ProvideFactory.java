/*
 * Dagger factory whose get and static provide both return
 * HomeAnswerViewModel_HiltModules.KeyModule.provide as a Boolean. create always returns the single
 * instance kept in InstanceHolder.
 */
package com.zq.zqbao.feature.question;

import dagger.internal.Factory;

public final class HomeAnswerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomeAnswerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return HomeAnswerViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is first initialised.
     */
    private static final HomeAnswerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeAnswerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static HomeAnswerViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
