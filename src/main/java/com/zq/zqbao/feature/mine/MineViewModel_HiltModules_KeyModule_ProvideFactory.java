/*
 * Dagger factory for a Boolean key entry. get and the static provide both return
 * MineViewModel_HiltModules.KeyModule.provide from the caipumine package, and create hands out one
 * shared instance.
 */
package com.zq.zqbao.feature.mine;

import com.zq.zqbao.feature.caipumine.MineViewModel_HiltModules;
import dagger.internal.Factory;

public final class MineViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MineViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return MineViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class: the JVM creates INSTANCE when instance is first called, not when the factory
   * class loads.
   */
  public static final class InstanceHolder {
    private static final MineViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MineViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static MineViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
