package com.zq.zqbao.feature.agent;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Registers AgentWalletDetailViewModel with Hilt through two modules: one binds the instance and one
 * publishes its key so it can be looked up.
 */
@OriginatingElement(
    topLevelClass = AgentWalletDetailViewModel.class
)
public final class AgentWalletDetailViewModel_HiltModules {
  private AgentWalletDetailViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts AgentWalletDetailViewModel into the ViewModel map of ViewModelComponent, so every request for it
     * gets a fresh instance.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(AgentWalletDetailViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean is only a marker. Being in the key set tells Hilt this ViewModel class can be
     * injected.
     */
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
