/*
 * Kotlin no-argument function whose invoke returns the held MainActivity's default ViewModel
 * provider factory, read at call time.
 */
package app.di;

import com.solnoza.xfxsjsb.MainActivity;

import kotlin.jvm.functions.Function0;

public final class DefaultViewModelFactoryGetter implements Function0 {
    public final MainActivity activity;

    public DefaultViewModelFactoryGetter(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        Object value = this.activity.getDefaultViewModelProviderFactory();
        return value;
    }
}
