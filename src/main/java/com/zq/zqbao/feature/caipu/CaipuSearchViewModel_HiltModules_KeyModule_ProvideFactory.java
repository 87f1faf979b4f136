/*
 * Dagger factory for the Boolean from CaipuSearchViewModel_HiltModules.KeyModule.provide. It boxes
 * the value per get, and create returns the single instance kept in the holder.
 */
package com.zq.zqbao.feature.caipu;

import dagger.internal.Factory;

public final class CaipuSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    public static CaipuSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.getInstance();
    }

    public static boolean provide() {
        return CaipuSearchViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    /**
     * The holder is initialised on first use only, which makes the shared INSTANCE lazy and built
     * once.
     */
    public static final class InstanceHolder {
        private static final CaipuSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CaipuSearchViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }

        public static CaipuSearchViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
            return INSTANCE;
        }
    }
}
