/*
 * Declares the view-model component type by joining Hilt's ViewModelComponent, the entry point
 * HiltViewModelFactory reads factories from, and the GeneratedComponent marker.
 */
package app.di;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelEntryPoint implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
