/*
 * Supplies WalkerStepTrackingService's Hilt service component and injects its fields once, at the
 * start of onCreate. The component manager is created lazily under a lock and shared by
 * generatedComponent and inject.
 */
package com.zq.zqbao.feature.walker;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of WalkerStepTrackingService: its fields are injected from the service component in onCreate. */
public abstract class Hilt_WalkerStepTrackingService extends Service implements GeneratedComponentManagerHolder {
    /**
     * volatile lets the double-checked creation in componentManager publish a fully built manager
     * to other threads.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so a subclass calling super.onCreate first has its
        // fields set before the rest of its onCreate runs.
        inject();
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        // The flag turns any later call into a no-op, so fields are injected only once.
        if (!injected) {
            injected = true;
            ((WalkerStepTrackingService_GeneratedInjector) generatedComponent())
                .injectWalkerStepTrackingService(UnsafeCasts.<WalkerStepTrackingService>unsafeCast(this));
        }
    }
}
