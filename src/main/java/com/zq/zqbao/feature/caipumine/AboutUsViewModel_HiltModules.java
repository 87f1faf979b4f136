/*
 * Binds PrefsViewModel into Hilt's view-model machinery so that hiltViewModel() can build it. The
 * binding lives in ViewModelComponent, and its key lives in ActivityRetainedComponent.
 */
package com.zq.zqbao.feature.caipumine;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

/** Registers the about-us view model (PrefsViewModel, keyed by its class name) in Hilt's view-model map (key set and binding). */
@OriginatingElement(topLevelClass = PrefsViewModel.class)
public final class AboutUsViewModel_HiltModules {
    /**
     * The outer class only holds the two nested modules, so it is never instantiated.
     */
    private AboutUsViewModel_HiltModules() {
    }

    @InstallIn({ViewModelComponent.class})
    public static abstract class BindsModule {
        private BindsModule() {
        }

        // Abstract binding: Hilt supplies the PrefsViewModel instance from its own injectable
        // constructor and stores it as a plain ViewModel.
        @HiltViewModelMap
        public abstract ViewModel binds(PrefsViewModel vm);
    }

    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // The key method's presence is what registers the class; the returned value carries
            // nothing else.
            return true;
        }
    }
}
