/*
 * Dagger factory for the key-set Boolean of CaipuRecipeDetailViewModel_HiltModules.KeyModule.
 * Every get boxes provide's result afresh, and create always returns the one instance kept in the
 * holder.
 */
package com.zq.zqbao.feature.caipu;

import dagger.internal.Factory;

public final class CaipuRecipeDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    public static CaipuRecipeDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.getInstance();
    }

    public static boolean provide() {
        return CaipuRecipeDetailViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    /**
     * Loading this class on the first create call builds INSTANCE lazily and once, with the JVM's
     * class-initialisation locking guarding it.
     */
    public static final class InstanceHolder {
        private static final CaipuRecipeDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CaipuRecipeDetailViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }

        public static CaipuRecipeDetailViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
            return INSTANCE;
        }
    }
}
