/*
 * Dagger factory that boxes the value of CaipuHomeViewModel_HiltModules.KeyModule.provide on each
 * get. Callers of create all receive the single instance kept in the holder class.
 */
package com.zq.zqbao.feature.caipu;

import dagger.internal.Factory;

public final class CaipuHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    public static CaipuHomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.getInstance();
    }

    public static boolean provide() {
        return CaipuHomeViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    /**
     * The nested holder delays building INSTANCE until create first runs, and class initialisation
     * guarantees it is built only once.
     */
    public static final class InstanceHolder {
        private static final CaipuHomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CaipuHomeViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }

        public static CaipuHomeViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
            return INSTANCE;
        }
    }
}
