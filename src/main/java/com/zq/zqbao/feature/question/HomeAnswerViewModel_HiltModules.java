package com.zq.zqbao.feature.question;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = HomeAnswerViewModel.class
)
public final class HomeAnswerViewModel_HiltModules {
  private HomeAnswerViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts HomeAnswerViewModel into Hilt's view model map for ViewModelComponent.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(HomeAnswerViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds HomeAnswerViewModel to the Hilt view model key set in ActivityRetainedComponent; provide
     * always returns true.
     */
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
