/*
 * Click action that writes one fixed change to a MutableState chosen by variant. Depending on the
 * variant it clears the state to null, stores a screen name such as "Withdraw" or "Tabs", sets or
 * flips a Boolean, or clicks the View held in the state. The state's value type must match the
 * variant.
 */
package app.di;

import android.view.View;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.solnoza.xfxsjsb.feature.main.AppNavHostKt;
import com.solnoza.reader.feature.novel.NovelScreensKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class StateToggleAction implements Function0 {

    /**
     * Any value outside 0 to 28 falls to the default, which sets the state to true.
     */
    public final int variant;

    /**
     * Holds null, a String, a Boolean or a View depending on variant; the caller must pair them
     * correctly.
     */
    public final MutableState state;

    public StateToggleAction(MutableState mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Every branch returns this same Unit, so callers get no sign of which change was made.
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (this.variant) {
            case 0:
                // Variants 0, 1 and 25 clear the state; a null value is allowed here even if other
                // code later reads it.
                mutableState.setValue(null);
                return unit;
            case 1:
                mutableState.setValue(null);
                return unit;
            case 2:
                // Variants 2 to 9 and 22 store a fixed screen name; several share a name, for
                // example 4, 5 and 6 all store "Withdraw", so they behave the same.
                mutableState.setValue("NonMemberWithdraw");
                return unit;
            case 3:
                mutableState.setValue("LevelDesc");
                return unit;
            case 4:
                mutableState.setValue("Withdraw");
                return unit;
            case 5:
                mutableState.setValue("Withdraw");
                return unit;
            case 6:
                mutableState.setValue("Withdraw");
                return unit;
            case 7:
                mutableState.setValue("AccountDetail");
                return unit;
            case 8:
                mutableState.setValue("NonMemberWithdraw");
                return unit;
            case 9:
                mutableState.setValue("LevelDesc");
                return unit;
            case 10:
                // Flips the current Boolean; for example false becomes true and true becomes
                // false. A null or non-Boolean value throws here, so the state must already hold a
                // Boolean. Variants 14, 24 and 28 do the same.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 11:
                // Variants 11 to 13, 15 to 17, 19 to 21 and 23 all store false no matter what the
                // state held before.
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 12:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 13:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 14:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 15:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 16:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 17:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 18: {
                List routeList = AppNavHostKt.getALL_TABS(); // the main screen file's list (AppNavHost.routes)
                // Stores true without reading the current value, so a second call leaves it true.
                mutableState.setValue(Boolean.TRUE);
                return unit;
            }
            case 19:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 20:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 21:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 22:
                mutableState.setValue("Tabs");
                return unit;
            case 23:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 24:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 25:
                mutableState.setValue(null);
                return unit;
            case 26: {
                // Variants 26 and 27 click the View held in the state if there is one; when it is
                // null nothing happens and no error is thrown.
                View value = (View) mutableState.getValue();
                if (value != null) {
                    value.performClick();
                }
                return unit;
            }
            case 27: {
                View value2 = (View) mutableState.getValue();
                if (value2 != null) {
                    value2.performClick();
                }
                return unit;
            }
            case 28: {
                ProvidableCompositionLocal providableCompositionLocal = NovelScreensKt.LocalReaderColors;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            }
            default: {
                ProvidableCompositionLocal providableCompositionLocal2 = NovelScreensKt.LocalReaderColors;
                mutableState.setValue(Boolean.TRUE);
                return unit;
            }
        }
    }
}
