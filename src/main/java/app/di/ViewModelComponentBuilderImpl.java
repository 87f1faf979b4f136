/*
 * Collects a SavedStateHandle and a ViewModelLifecycle for one ViewModel component, then builds a
 * HiltViewModelFactory2 from the two parent components and the handle. Both setters reject null
 * and return this for chaining.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
	public SavedStateHandle savedStateHandle;
	public ViewModelLifecycle viewModelLifecycle;
	public final AppComponent appComponent;
	public final ActivityRetainedComponentImpl activityComponent;

	public ViewModelComponentBuilderImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityComponent) {
		this.appComponent = appComponent;
		this.activityComponent = activityComponent;
	}

	@Override
	public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
		// getClass() throws NullPointerException on null, so a null handle is never stored.
		savedStateHandle.getClass();
		this.savedStateHandle = savedStateHandle;
		return this;
	}

	@Override
	public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
		viewModelLifecycle.getClass();
		this.viewModelLifecycle = viewModelLifecycle;
		return this;
	}

	@Override
	public final ViewModelComponent build() {
		// Each missing requirement throws IllegalStateException, so both setters must run before
		// build.
		Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
		Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
		// A new instance on every build call.
		return new HiltViewModelFactory2(appComponent, activityComponent, savedStateHandle);
	}
}
