/*
 * Holds two Hilt modules for MyFeedbackViewModel: the abstract BindsModule lets Hilt bind the view
 * model into its view model map in ViewModelComponent, while KeyModule supplies the key-set entry
 * in ActivityRetainedComponent.
 */
package com.zq.zqbao.feature.feedback;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = MyFeedbackViewModel.class
)
public final class MyFeedbackViewModel_HiltModules {
  /**
   * Private constructors here and in both nested modules keep these holders from being
   * instantiated.
   */
  private MyFeedbackViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(MyFeedbackViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Constant value that MyFeedbackViewModel_HiltModules_KeyModule_ProvideFactory returns to
      // Dagger.
      return true;
    }
  }
}
