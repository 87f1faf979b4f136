/*
 * Registers FoodViewModel with Hilt's ViewModel map through two nested modules: one supplies the
 * key-set marker in the activity-retained component, and the other binds the instance in the
 * ViewModel component.
 */
package com.zq.zqbao.feature.food;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = FoodViewModel.class)
public final class FoodViewModel_HiltModules {

  /**
   * Private, so the holder class cannot be instantiated.
   */
  private FoodViewModel_HiltModules() {}

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {

    private KeyModule() {}

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value true is what this key-set entry contributes.
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {

    private BindsModule() {}

    /**
     * Abstract binding; Hilt supplies the implementation and the FoodViewModel argument.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(FoodViewModel foodViewModel);
  }
}
