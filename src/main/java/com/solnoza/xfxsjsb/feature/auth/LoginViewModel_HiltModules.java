/*
 * Registers LoginViewModel with Hilt's ViewModel lookup: BindsModule, in the ViewModel component,
 * adds the injected instance to the Hilt ViewModel map, while KeyModule, in the activity-retained
 * component, contributes its key to the key set that decides which ViewModels Hilt creates.
 */
package com.solnoza.xfxsjsb.feature.auth;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Generated Hilt modules tying LoginViewModel into Hilt's ViewModel map and key set.
 */
@OriginatingElement(
    topLevelClass = LoginViewModel.class
)
public final class LoginViewModel_HiltModules {
  /**
   * A private constructor keeps this holder class from being instantiated.
   */
  private LoginViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(LoginViewModel vm);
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
