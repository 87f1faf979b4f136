package app.common;

import app.di.AppComponent;
import app.di.ProviderFactory;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/** Shared helpers the component code calls. */
public final class Outlines {
    private Outlines() {
    }

    /** The binding with this id, built once on first get() and then reused. */
    public static Provider cachedProvider(AppComponent component, int id) {
        return DoubleCheck.provider(new ProviderFactory(component, id));
    }
}
