/*
 * Builds Hilt fragment components. After the fragment is set with fragment(), build() returns a
 * component that takes its ViewModel factory from the application component held in this builder
 * and gives each nested view a new builder.
 */
package app.fragments;

import androidx.fragment.app.Fragment;

import app.di.ActivityRetainedComponentImpl;
import app.di.AppComponent;
import app.di.ApplicationComponentImpl;
import app.di.FragmentComponentBase;
import app.di.ViewComponentBuilderImpl;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.internal.Preconditions;

/** Builds fragment components; the parents are assigned by the activity component. */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    public final int kind;
    /**
     * The parent fields are public and set from outside. build() reads only applicationComponent,
     * so it must be assigned before build() is called.
     */
    public AppComponent singletonComponent;
    public ActivityRetainedComponentImpl activityRetainedComponent;
    public ApplicationComponentImpl applicationComponent;
    public Fragment fragment;

    public FragmentComponentBuilderImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    public FragmentComponentBase build() {
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        // The parent is read at build time; a later change to the field does not affect a
        // component already built.
        final ApplicationComponentImpl parent = applicationComponent;
        // Fragments get the activity's ViewModel factories and plain view components.
        return new FragmentComponentBase() {
            @Override
            public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                return parent.getHiltInternalFactoryFactory();
            }

            @Override
            public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
                // A new builder on each call, so nested views never share one.
                return new ViewComponentBuilderImpl();
            }
        };
    }
}
