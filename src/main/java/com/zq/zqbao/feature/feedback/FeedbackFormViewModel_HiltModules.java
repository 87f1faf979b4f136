/*
 * Registers FeedbackFormViewModel with Hilt. BindsModule, in ViewModelComponent, maps the class to
 * a ViewModel binding. KeyModule, in ActivityRetainedComponent, adds the class to the key set Hilt
 * checks before building that view model.
 */
package com.zq.zqbao.feature.feedback;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = FeedbackFormViewModel.class
)
public final class FeedbackFormViewModel_HiltModules {
  /**
   * Never instantiated; the class only groups the two nested modules.
   */
  private FeedbackFormViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract, because Hilt supplies the binding of FeedbackFormViewModel into its view model map.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(FeedbackFormViewModel vm);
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
