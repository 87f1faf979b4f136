/*
 * Dagger factory for the Boolean returned by
 * CaipuCategoryListViewModel_HiltModules.KeyModule.provide. It boxes the value on each get and
 * hands out one shared instance through a holder class.
 */
package com.zq.zqbao.feature.caipu;

import dagger.internal.Factory;

public final class CaipuCategoryListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    public static CaipuCategoryListViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.getInstance();
    }

    public static boolean provide() {
        return CaipuCategoryListViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    /**
     * The holder class is loaded only on the first create call, so INSTANCE is built lazily and
     * exactly once under the JVM's class-initialisation locking.
     */
    public static final class InstanceHolder {
        private static final CaipuCategoryListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CaipuCategoryListViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }

        public static CaipuCategoryListViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
            return INSTANCE;
        }
    }
}
