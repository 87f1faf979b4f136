package app.di;

import com.solnoza.xfxsjsb.MainActivity;

import kotlin.jvm.functions.Function2;

public final class MainActivityReadyAction extends S4.i implements Function2 {

    public final MainActivity activity;

    public MainActivityReadyAction(MainActivity mainActivity, Q4.f completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final Q4.f create(Object obj, Q4.f completion) {
        return new MainActivityReadyAction(this.activity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MainActivityReadyAction action = (MainActivityReadyAction) create((l5.w) obj, (Q4.f) obj2);
        M4.z unit = M4.z.a;
        // invokeSuspend here never returns the suspended marker, so its result is dropped and
        // M4.z.a returned.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(obj);
        Boolean ready = Boolean.TRUE;
        MainActivity activity = this.activity;
        // Ready is set before onComposeReady and the event, so both see composeReady as TRUE.
        activity.composeReady.setValue(ready);
        MainActivity.onComposeReady(activity);
        MainActivity.reportEvent(activity, "compose_ready");
        return M4.z.a;
    }
}
