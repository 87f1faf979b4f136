/*
 * Builder shared by Hilt's view and view-with-fragment components: view() rejects null and stores
 * the view, and build() fails until a view has been set, then returns a new ViewComponentImpl.
 */
package app.di;

import android.view.View;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewComponentBuilderImpl implements ViewComponentBuilder, ViewWithFragmentComponentBuilder {
	public View view;

	public ViewComponentBuilderImpl() {
	}

	// Serves both builder interfaces through covariant returns.
	@Override
	public ViewComponentBuilderImpl view(View view) {
		// Throws NullPointerException for a null view before anything is stored.
		view.getClass();
		this.view = view;
		return this;
	}

	@Override
	public ViewComponentImpl build() {
		Preconditions.checkBuilderRequirement(view, View.class);
		return new ViewComponentImpl();
	}
}
