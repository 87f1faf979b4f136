/*
 * Dagger factory that boxes the value of CaipuRecipeViewModel_HiltModules.KeyModule.provide on
 * each get and shares one instance through a holder class.
 */
package com.zq.zqbao.feature.caipu;

import dagger.internal.Factory;

public final class CaipuRecipeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    public static CaipuRecipeViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.getInstance();
    }

    public static boolean provide() {
        return CaipuRecipeViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    /**
     * Holding INSTANCE in a nested class defers building it until create first runs, and the JVM
     * then builds it exactly once.
     */
    public static final class InstanceHolder {
        private static final CaipuRecipeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CaipuRecipeViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }

        public static CaipuRecipeViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
            return INSTANCE;
        }
    }
}
