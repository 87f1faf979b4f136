/*
 * Injects the MainActivity's dependencies the first time any context becomes available. It flips
 * the injected flag on the activity's Hilt base, then asks the generated component to inject the
 * activity.
 */
package app.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.solnoza.xfxsjsb.MainActivity;
import com.solnoza.xfxsjsb.MainActivity_GeneratedInjector;

import dagger.hilt.internal.UnsafeCasts;

public final class ActivityContextListener implements OnContextAvailableListener {
	public final MainActivity activity;

	public ActivityContextListener(MainActivity activity) {
		this.activity = activity;
	}

	// Injects the activity once its context becomes available.
	@Override
	public final void onContextAvailable(Context context) {
		HiltActivityBase base = this.activity;
		// The flag is set before injecting, so a later context callback on the same activity skips
		// this block and never injects twice.
		if (!base.injected) {
			base.injected = true;
			MainActivity_GeneratedInjector injector = ((MainActivity_GeneratedInjector) base.generatedComponent());
			injector.injectMainActivity(((MainActivity) UnsafeCasts.unsafeCast(base)));
		}
	}
}
