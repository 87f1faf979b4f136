/*
 * Acts as the continuation for MainActivity.performAction. When resumed, it records the result and
 * calls that method again with itself, and its public fields are open to that method for keeping
 * values across the call.
 */
package app.di;

import com.solnoza.xfxsjsb.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.Function;

public final class MainActivityContinuation2 extends ContinuationImpl {
    public Object state2;
    public int spilledInt;
    public int spilledInt2;
    public Object state;
    public int label;
    public MainActivity mainActivity2;
    public String str;
    public String str2;
    public String str3;
    public String str4;
    public Function spilledValue;
    public Function1 func1;
    public final MainActivity mainActivity;

    public MainActivityContinuation2(MainActivity activity, ContinuationImpl completion) {
        super(completion);
        mainActivity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        state = result;
        // The top bit of label is set before re-entry, and every other argument is null or zero
        // with this object passed last, so any saved progress must come from label and the fields
        // above.
        label |= Integer.MIN_VALUE;
        int var2 = MainActivity.$stable;
        return mainActivity.performAction(null, 0, null, null, null, null, null, null, null, this);
    }
}
