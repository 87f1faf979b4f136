/*
 * A Dagger factory for the boolean key that KeyModule supplies. get and the static provide both
 * return KeyModule.provide(). create returns one shared instance, which InstanceHolder builds the
 * first time it is accessed.
 */
package com.solnoza.reader.feature.novel;

import dagger.internal.Factory;

public final class NovelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NovelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return NovelViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final NovelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NovelViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}

    public static NovelViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
