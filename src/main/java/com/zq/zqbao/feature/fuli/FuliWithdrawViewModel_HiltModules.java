/*
 * Makes FuliWithdrawViewModel creatable through Hilt: KeyModule lists its key in the
 * activity-retained component's key set, and BindsModule, in every ViewModelComponent, maps that
 * key to the injected instance.
 */
package com.zq.zqbao.feature.fuli;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Metadata for {@link FuliWithdrawViewModel}.
 */
@OriginatingElement(
    topLevelClass = FuliWithdrawViewModel.class
)
public final class FuliWithdrawViewModel_HiltModules {
  private FuliWithdrawViewModel_HiltModules() {
  }

  /**
   * Abstract because Dagger implements the binding itself; binds never runs as Java code.
   */
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts FuliWithdrawViewModel into Hilt's ViewModel map inside each ViewModelComponent.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(FuliWithdrawViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key attached by the annotation counts here, not this value.
      return true;
    }
  }
}
