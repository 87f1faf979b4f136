/*
 * Kotlin function that, on each invoke, returns a value from the held MainActivity chosen by the
 * int fixed at construction: the ViewModelStore for 0 or 2, the default ViewModel creation extras
 * otherwise.
 */
package app.di;

import com.solnoza.xfxsjsb.MainActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreGetter implements Function0 {
    public final int $switchingField;
    public final MainActivity activity;

    public ViewModelStoreGetter(MainActivity mainActivity, int n) {
        this.$switchingField = n;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        Object value;
        switch (this.$switchingField) {
            case 0: {
                value = this.activity.getViewModelStore();
                break;
            }
            case 1: {
                value = this.activity.getDefaultViewModelCreationExtras();
                break;
            }
            case 2: {
                value = this.activity.getViewModelStore();
                break;
            }
            // Also reached for any value besides 0, 1 and 2, such as 3 or -1, which then return
            // the creation extras just as case 1 does.
            default: {
                value = this.activity.getDefaultViewModelCreationExtras();
            }
        }
        return value;
    }
}
