/*
 * Holds the activity-retained scope of the Hilt graph. It keeps the app-wide component, hands that
 * component plus itself to each new activity component builder, and gives out one lifecycle object
 * for the scope.
 */
package app.di;

import app.activities.ActivityComponentBuilderImpl;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    /**
     * Alias for this, passed as the retained parent to each activity builder.
     */
    public final ActivityRetainedComponentImpl self = this;

    public final AppComponent singletonComponent;

    public final Provider lifecycleProvider;

    public ActivityRetainedComponentImpl(AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        // DoubleCheck makes the provider create the lifecycle on the first get and return that
        // same instance on every later call, so all callers in this scope share one lifecycle.
        this.lifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilderImpl(singletonComponent, self);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }
}
