/*
 * Hilt module pair for one view model. BindsModule enters it into the ViewModel map inside
 * ViewModelComponent, and KeyModule registers its key in ActivityRetainedComponent through a
 * provider that returns true.
 */
package com.zq.zqbao.feature.caipu;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

/**
 * These modules register CaipuRecipeDetailViewModel, the originating class, in Hilt's ViewModel map.
 */
@OriginatingElement(topLevelClass = CaipuRecipeDetailViewModel.class)
public final class CaipuRecipeDetailViewModel_HiltModules {
    /**
     * Private so the outer class only groups the two nested modules.
     */
    private CaipuRecipeDetailViewModel_HiltModules() {
    }

    @InstallIn({ViewModelComponent.class})
    public static abstract class BindsModule {
        private BindsModule() {
        }

        // Abstract binding whose body Hilt supplies, mapping the injected view model to the
        // ViewModel type.
        @HiltViewModelMap
        public abstract ViewModel binds(CaipuRecipeDetailViewModel vm);
    }

    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        // The true returned here is the value that
        // CaipuRecipeDetailViewModel_HiltModules_KeyModule_ProvideFactory boxes in its get.
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }
}
