/*
 * Builds the activity-retained Hilt component: the caller supplies the saved-state holder, then
 * build() verifies it and creates the component from the singleton component given to the
 * constructor.
 */
package app.builders;

import app.di.ActivityRetainedComponentImpl;
import app.di.AppComponent;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/** Builds the retained component (id 24) under the singleton component. */
public final class SwitchingComponentBuilder implements ActivityRetainedComponentBuilder {
    public final AppComponent singletonComponent;
    public final int id;
    public SavedStateHandleHolder savedStateHandleHolder;

    public SwitchingComponentBuilder(AppComponent singletonComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.id = id;
    }

    @Override
    public SwitchingComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        this.savedStateHandleHolder = holder;
        return this;
    }

    @Override
    public ActivityRetainedComponentImpl build() {
        // Throws when savedStateHandleHolder() was not called before build(); the holder is
        // required, but the component is created from the singleton component alone.
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        return new ActivityRetainedComponentImpl(singletonComponent);
    }
}
