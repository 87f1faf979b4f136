/*
 * Wires TeenModeViewModel into Hilt. BindsModule places it in the Hilt view-model map within
 * ViewModelComponent, and KeyModule adds its key to the key set in ActivityRetainedComponent.
 */
package com.solnoza.xfxsjsb.feature.teen;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = TeenModeViewModel.class
)
public final class TeenModeViewModel_HiltModules {
  /**
   * Private constructors keep these holders from being instantiated, so only their annotations and
   * static members are used.
   */
  private TeenModeViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(TeenModeViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
