package com.zq.zqbao.feature.question;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = QuestionTypeHomeViewModel.class
)
public final class QuestionTypeHomeViewModel_HiltModules {
  private QuestionTypeHomeViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts QuestionTypeHomeViewModel into Hilt's view model map for ViewModelComponent.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(QuestionTypeHomeViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds QuestionTypeHomeViewModel to the Hilt view model key set in ActivityRetainedComponent; provide
     * always returns true.
     */
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
