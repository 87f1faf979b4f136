/*
 * Two Hilt modules for one view model. BindsModule binds it into the ViewModel map within
 * ViewModelComponent, and KeyModule contributes its key to ActivityRetainedComponent via a
 * provider returning true.
 */
package com.zq.zqbao.feature.caipu;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

/**
 * These modules register CaipuRecipeViewModel, the originating class, in Hilt's ViewModel map.
 */
@OriginatingElement(topLevelClass = CaipuRecipeViewModel.class)
public final class CaipuRecipeViewModel_HiltModules {
    /**
     * Private constructor, so the outer class only acts as a container for the nested modules.
     */
    private CaipuRecipeViewModel_HiltModules() {
    }

    @InstallIn({ViewModelComponent.class})
    public static abstract class BindsModule {
        private BindsModule() {
        }

        // Hilt implements this abstract method, mapping the injected view model to the ViewModel
        // type.
        @HiltViewModelMap
        public abstract ViewModel binds(CaipuRecipeViewModel vm);
    }

    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        // CaipuRecipeViewModel_HiltModules_KeyModule_ProvideFactory reads this true and boxes it.
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }
}
