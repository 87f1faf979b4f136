/*
 * Two Hilt modules make CaipuHomeViewModel reachable through hiltViewModel(). BindsModule puts it
 * into the ViewModel map of ViewModelComponent, and KeyModule adds its class to the key set in
 * ActivityRetainedComponent.
 */
package com.zq.zqbao.feature.caipu;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

/** Registers CaipuHomeViewModel in Hilt's view-model map (key set and binding). */
@OriginatingElement(topLevelClass = CaipuHomeViewModel.class)
public final class CaipuHomeViewModel_HiltModules {
    private CaipuHomeViewModel_HiltModules() {
    }

    @InstallIn({ViewModelComponent.class})
    public static abstract class BindsModule {
        private BindsModule() {
        }

        // Binds the concrete class as a ViewModel entry in the multibound map, keyed by its class.
        @HiltViewModelMap
        public abstract ViewModel binds(CaipuHomeViewModel vm);
    }

    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        // The returned true is only a marker; the key-set entry is what lets Hilt's factory accept
        // this class.
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }
}
