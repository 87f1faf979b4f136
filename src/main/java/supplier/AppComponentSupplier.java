/*
 * Gives Hilt's component manager the app's root component, built over an ApplicationContextModule
 * that wraps the application held here.
 */
package supplier;

import android.app.Application;

import app.di.AppComponent;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Supplies the singleton component for HiltBaseApplication's component manager, built on the
 * application's context.
 */
public final class AppComponentSupplier implements ComponentSupplier {
    public final Application application;
    public final int kind;

    public AppComponentSupplier(Application application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Each call constructs a new component and this class caches none, so any reuse depends on
        // the caller.
        return new AppComponent(new ApplicationContextModule(application));
    }
}
