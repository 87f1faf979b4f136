/*
 * Application base that owns the Hilt component manager and injects the app into the generated
 * component during onCreate. Injection happens before Application.onCreate runs, and the injected
 * flag keeps it from running twice.
 */
package app.di;

import android.app.Application;

import com.solnoza.xfxsjsb.TikuApplication;
import com.solnoza.xfxsjsb.TikuApplication_GeneratedInjector;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import supplier.AppComponentSupplier;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManagerHolder {
    public boolean injected = false;
    /**
     * The manager is built when the field is initialized, so it already exists before onCreate
     * asks it for the component.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new AppComponentSupplier(this, 3));

    @Override
    public final GeneratedComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Returns the component held by the manager, the same one onCreate uses for injection.
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Inject the application only once, before the regular startup runs.
        if (!injected) {
            // The flag is set before injecting, so a second onCreate call skips injection.
            injected = true;
            ((TikuApplication_GeneratedInjector) componentManager.generatedComponent()).injectTikuApplication((TikuApplication) UnsafeCasts.unsafeCast(this));
        }
        // Runs only after injection, so code that follows this call on the instance can use
        // injected members.
        super.onCreate();
    }
}
