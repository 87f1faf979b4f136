package app.di;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.solnoza.xfxsjsb.MainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltActivityBase extends FragmentActivity implements GeneratedComponentManagerHolder {
	/**
	 * Volatile so a thread that sees a non-null value without taking the lock also sees a fully
	 * built manager.
	 */
	public volatile ActivityComponentManager activityComponentManager;
	public final Object lock = new Object();
	public boolean injected = false;
	public SavedStateHandleHolder savedStateHandleHolder;

	public HiltActivityBase() {
		this.addOnContextAvailableListener(new ActivityContextListener(((MainActivity) this)));
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Object generatedComponent() {
		return this.componentManager().generatedComponent();
	}

	// Lazily creates the component manager with double-checked locking.
	@Override
	public final ActivityComponentManager componentManager() {
		// This first check skips the lock once the manager exists. The second check, made under
		// the lock, stops two threads from each creating one.
		if (this.activityComponentManager == null) {
			synchronized (this.lock) {
				if (this.activityComponentManager == null) {
					this.activityComponentManager = new ActivityComponentManager(this);
				}
			}
		}
		return this.activityComponentManager;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The holder is set up only when the application hosts a generated component; otherwise it
		// stays null.
		if (this.getApplication() instanceof GeneratedComponentManager) {
			// Hilt's manager makes the holder and supplies the creation extras while it is invalid,
			// so an already valid holder keeps what it has.
			this.componentManager().initSavedStateHandleHolders();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nothing was set up when onCreate skipped it, and that case is guarded here.
		if (this.getApplication() instanceof GeneratedComponentManager) {
			this.componentManager().clearSavedStateHandleHolders();
		}
	}
}
