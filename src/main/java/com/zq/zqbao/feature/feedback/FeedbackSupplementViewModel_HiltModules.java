/*
 * Holds two Hilt modules for FeedbackSupplementViewModel: one binds it into the view model map in
 * the view model component, the other supplies its key-set entry in the activity-retained
 * component.
 */
package com.zq.zqbao.feature.feedback;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = FeedbackSupplementViewModel.class
)
public final class FeedbackSupplementViewModel_HiltModules {
  /**
   * Private so the outer holder is never instantiated; only its nested modules are used.
   */
  private FeedbackSupplementViewModel_HiltModules() {
  }

  /**
   * Abstract, because Hilt supplies the binding of FeedbackSupplementViewModel into its view model map.
   */
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(FeedbackSupplementViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a constant true; FeedbackSupplementViewModel_HiltModules_KeyModule_ProvideFactory
     * hands this value to Dagger.
     */
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
