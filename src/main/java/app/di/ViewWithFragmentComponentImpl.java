/*
 * Represents a view-with-fragment component that keeps only the activity-level component. Requests
 * for the view-model factory are forwarded to it, and each builder request returns a new
 * ViewComponentBuilderImpl.
 */
package app.di;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class ViewWithFragmentComponentImpl extends LevelEntry {
    public final ApplicationComponentImpl applicationComponent;

    public ViewWithFragmentComponentImpl(AppComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent, ApplicationComponentImpl applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates on every call, so ApplicationComponentImpl rebuilds its key map and view-model
        // builder each time.
        return applicationComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        return new ViewComponentBuilderImpl();
    }
}
