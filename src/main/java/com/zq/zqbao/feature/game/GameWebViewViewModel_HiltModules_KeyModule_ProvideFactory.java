/*
 * Dagger factory for KeyModule's boolean: get and provide both call
 * GameWebViewViewModel_HiltModules.KeyModule.provide, and create hands out one shared instance
 * held in InstanceHolder.
 */
package com.zq.zqbao.feature.game;

import dagger.internal.Factory;

public final class GameWebViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GameWebViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return GameWebViewViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first used, which the JVM does once, so every create call
     * returns this same object.
     */
    private static final GameWebViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameWebViewViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static GameWebViewViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
