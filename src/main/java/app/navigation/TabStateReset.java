/*
 * Callback that writes new values into a pair of Compose MutableState holders, with the integer
 * kind deciding what each holder receives. Kinds 0 to 3 write an integer and the string
 * AccountDetail. Kinds 4 and 5 turn a stored BookSource name into a checked name, each with its
 * own fallback. Kind 6 clears a string and a flag, kind 7 rebuilds a food form, and the default
 * writes false and 0.0f. The value types differ by kind, so the states passed in must hold types
 * that match the chosen kind.
 */
package app.navigation;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.MutableState;

import com.solnoza.reader.feature.novel.BookSource;
import com.zq.zqbao.feature.food.FoodConstants;
import com.zq.zqbao.feature.food.FoodDialogType;
import com.zq.zqbao.feature.food.FoodFormState;

import kotlin.jvm.functions.Function0;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.Result;

public final class TabStateReset implements Function0 {
    public final int kind;
    public final MutableState firstState;
    public final MutableState secondState;

    /**
     * The BoxScopeInstance argument is not stored. This constructor always sets kind 4.
     */
    public TabStateReset(BoxScopeInstance boxScopeInstance, MutableState mutableState, MutableState mutableState2) {
        this.kind = 4;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    public TabStateReset(MutableState mutableState, MutableState mutableState2, int i) {
        this.kind = i;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object m;
        Object m2;
        switch (this.kind) {
            // Kinds 0 to 2 write the same pair of values. Kind 3 differs only by writing 1 instead
            // of 0.
            case 0:
                this.firstState.setValue(0);
                this.secondState.setValue("AccountDetail");
                return Unit.INSTANCE;
            case 1:
                this.firstState.setValue(0);
                this.secondState.setValue("AccountDetail");
                return Unit.INSTANCE;
            case 2:
                this.firstState.setValue(0);
                this.secondState.setValue("AccountDetail");
                return Unit.INSTANCE;
            case 3:
                this.firstState.setValue(1);
                this.secondState.setValue("AccountDetail");
                return Unit.INSTANCE;
            case 4:
                // BookSource.valueOf throws for a name that is not a constant, and a null or
                // non-String value throws too. Any such throw is wrapped as a Result failure
                // instead of propagating.
                try {
                    m = BookSource.valueOf((String) this.firstState.getValue());
                } catch (Throwable th) {
                    m = ResultKt.createFailure(th);
                }
                MutableState mutableState = this.secondState;
                BookSource bookSource = BookSource.Tabs;
                // Fall back to the default entry when the stored name is not a valid constant
                if (m instanceof Result.Failure) {
                    m = bookSource;
                }
                // A stored name that matches a constant, such as Detail, is written back
                // unchanged. Any other name becomes Tabs.
                mutableState.setValue(((BookSource) m).name());
                return Unit.INSTANCE;
            // Same check as kind 4, but an invalid name falls back to Detail instead of Tabs.
            case 5:
                try {
                    m2 = BookSource.valueOf((String) this.firstState.getValue());
                } catch (Throwable th2) {
                    m2 = ResultKt.createFailure(th2);
                }
                MutableState mutableState2 = this.secondState;
                BookSource bookSource2 = BookSource.Detail;
                if (m2 instanceof Result.Failure) {
                    m2 = bookSource2;
                }
                mutableState2.setValue(((BookSource) m2).name());
                return Unit.INSTANCE;
            case 6:
                this.firstState.setValue("");
                this.secondState.setValue(false);
                return Unit.INSTANCE;
            case 7:
                int i = FoodConstants.value;
                // Date, time and meal are all read from the current form before setValue replaces
                // it.
                String str = ((FoodFormState) this.firstState.getValue()).getRecordDate();
                String str2 = ((FoodFormState) this.firstState.getValue()).getTime();
                String str3 = ((FoodFormState) this.firstState.getValue()).getMeal();
                // Only date, time and meal type carry over into the new form. The action is then
                // set to Add (the food dialog's AddRecord).
                this.firstState.setValue(new FoodFormState(str, str2, str3, 16383));
                this.secondState.setValue(FoodDialogType.AddRecord);
                return Unit.INSTANCE;
            // Reached for kind 8 and any value outside 0 to 7. firstState must accept a Boolean
            // here, and secondState a boxed Float.
            default:
                int i3 = FoodConstants.value;
                this.firstState.setValue(false);
                this.secondState.setValue(Float.valueOf(0.0f));
                return Unit.INSTANCE;
        }
    }
}
