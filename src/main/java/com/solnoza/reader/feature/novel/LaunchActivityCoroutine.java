package com.solnoza.reader.feature.novel;

import android.app.Activity;

import kotlin.jvm.functions.Function2;

/**
 * Starts an ad load for the given activity from a coroutine. It finishes without suspending.
 */
public final class LaunchActivityCoroutine extends S4.i implements Function2 {
    public final Activity activity;
    public final NovelViewModel viewModel;
    public final String title;

    public LaunchActivityCoroutine(NovelViewModel viewModel, Activity activity, String title, Q4.f continuation) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.title = title;
        super(2, continuation);
    }

    @Override
    public final Q4.f create(final Object value, final Q4.f continuation) {
        // A fresh copy carries the same view model, activity and id. The scope value is unused.
        Activity activity = this.activity;
        String title = this.title;
        return new LaunchActivityCoroutine(this.viewModel, activity, title, continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((LaunchActivityCoroutine) this.create((l5.w) scope, (Q4.f) continuation)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        R4.a_2 suspended = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(result);
        e4.v0_2 adHelper = this.viewModel.advHelper;
        Activity activity = this.activity;
        // The field named title is passed to the callback as the ad id, together with the view
        // model.
        String advId = this.title;
        AdLoadCallback cb = new AdLoadCallback(0, advId, this.viewModel);

        e4.v0_2.c0(adHelper, activity, cb, null, null, 12);
        return M4.z.a;
    }
}
