/*
 * Continuation for MainActivity.runStartupFlow. Its fields keep that function's values across
 * suspension points, and resuming calls back into it.
 */
package app.di;

import com.solnoza.xfxsjsb.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.Function;

/** Continuation state of MainActivity.runStartupFlow. */
public final class MainActivityContinuation extends ContinuationImpl {

    /**
     * The spilled fields hold runStartupFlow's locals while it is suspended; label records where
     * it resumes.
     */
    public Function1 spilledFunction;

    public Object spilledObject;

    public String spilledText;

    public int spilledFirstInt;

    public int spilledSecondInt;

    public Object result;

    public int label;

    public MainActivity spilledActivity;

    public String firstText;

    public String secondText;

    public String thirdText;

    public String fourthText;

    public Function firstHolder;

    public Function secondHolder;

    public final MainActivity activity;

    public MainActivityContinuation(MainActivity mainActivity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored before re-entry so runStartupFlow can read it from result.
        this.result = obj;
        // Sets the sign bit of label, following the Kotlin coroutine convention in which that bit
        // marks a call that resumes an existing continuation.
        this.label |= Integer.MIN_VALUE;
        int flowId = MainActivity.$stable;
        // The null and 0 arguments are placeholders; the real values come back from this
        // continuation's fields.
        return this.activity.runStartupFlow(null, 0, null, null, null, null, null, null, null, null, this);
    }
}
