/*
 * Builds the step-tracking service's Hilt component: the caller sets the service with service(),
 * then build() checks it was set and creates the component from the singleton component.
 */
package app.builders;

import android.app.Service;

import app.di.AppComponent;
import app.di.WalkerStepTrackingServiceComponentImpl;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/** Builds the service component (id 25) under the singleton component. */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    public final AppComponent singletonComponent;
    public Service service;

    public ServiceComponentBuilderImpl(AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
        this.service = service;
        return this;
    }

    @Override
    public WalkerStepTrackingServiceComponentImpl build() {
        // Throws if service() was never called; the component itself is created from the singleton
        // component only.
        Preconditions.checkBuilderRequirement(service, Service.class);
        return new WalkerStepTrackingServiceComponentImpl(singletonComponent);
    }
}
