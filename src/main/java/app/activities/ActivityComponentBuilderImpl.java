/*
 * Collects an activity for a Hilt activity component, then builds the component from the singleton
 * and retained components it was created with. activity(...) must be called before build(),
 * because build() checks that the activity was set.
 */
package app.activities;

import android.app.Activity;

import app.di.ActivityRetainedComponentImpl;
import app.di.AppComponent;
import app.di.ApplicationComponentImpl;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/** Builds the activity component, linked to the singleton and retained components. */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    public final AppComponent singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public Activity activity;

    public ActivityComponentBuilderImpl(AppComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * Returns this same builder so the setter can be chained straight into build().
     */
    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public ApplicationComponentImpl build() {
        // Throws when activity(...) was never called, so a missing activity fails at build time
        // rather than later.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ApplicationComponentImpl(singletonComponent, activityRetainedComponent);
    }
}
