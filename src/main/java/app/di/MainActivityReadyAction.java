/*
 * Suspend lambda launched with a CoroutineScope. It marks MainActivity's Compose UI as ready, runs
 * the activity's ready hook and reports a "compose_ready" event, all without suspending.
 */
package app.di;

import com.solnoza.xfxsjsb.MainActivity;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class MainActivityReadyAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;

    public MainActivityReadyAction(MainActivity mainActivity, Continuation completion) {
        // Arity 2: the CoroutineScope receiver and the completion continuation.
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each start gets its own instance bound to the same activity.
        return new MainActivityReadyAction(this.activity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MainActivityReadyAction action = (MainActivityReadyAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend here never returns the suspended marker, so its result is dropped and
        // Unit.INSTANCE returned.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if the lambda was resumed with a failure, before any state is touched.
        ResultKt.throwOnFailure(obj);
        Boolean ready = Boolean.TRUE;
        MainActivity activity = this.activity;
        // composeReady is set first, so it already reads true when onComposeReady and the event
        // report run after it.
        activity.composeReady.setValue(ready);
        MainActivity.onComposeReady(activity);
        MainActivity.reportEvent(activity, "compose_ready");
        return Unit.INSTANCE;
    }
}
