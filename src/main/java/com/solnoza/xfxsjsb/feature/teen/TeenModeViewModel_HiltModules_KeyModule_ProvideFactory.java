/*
 * A Provider whose get boxes the constant returned by KeyModule.provide.
 */
package com.solnoza.xfxsjsb.feature.teen;

import javax.inject.Provider;

public final class TeenModeViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TeenModeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return TeenModeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * One shared factory is created when InstanceHolder is first loaded, which Java delays until
   * create first calls getInstance.
   */
  public static final class InstanceHolder {
    private static final TeenModeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TeenModeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static TeenModeViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
