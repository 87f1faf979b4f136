/*
 * Dagger factory for KeyModule's boolean: get and the static provide both delegate to
 * KeyModule.provide. create returns one shared instance from a holder class, which the JVM
 * initializes on first access.
 */
package com.zq.zqbao.feature.walker;

import dagger.internal.Factory;

public final class WalkerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WalkerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WalkerViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final WalkerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalkerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
