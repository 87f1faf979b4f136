/*
 * Coroutine body that shows a rewarded video ad from the given activity. It fetches the view
 * model's ad helper and hands it an AdLoadCallback built from the title and the view model. create
 * copies the captured activity, title and view model into a fresh instance, which invoke runs at
 * once.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import android.app.Activity;

import kotlin.jvm.functions.Function2;

public final class LaunchActivityCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final NovelViewModel viewModel;
    public final String title;

    public LaunchActivityCoroutine(NovelViewModel viewModel, Activity activity, String title, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.activity = activity;
        this.title = title;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        Activity activity = this.activity;
        String title = this.title;
        // The value given to create, the scope, is not stored. Each run uses only the captured
        // fields.
        return new LaunchActivityCoroutine(this.viewModel, activity, title, continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((LaunchActivityCoroutine) this.create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        app.ad.GroMoreAdManager adHelper = this.viewModel.getAdvHelper();
        Activity activity = this.activity;
        String advId = this.title;
        // The captured title becomes AdLoadCallback's string argument, next to kind 0 and the view
        // model.
        AdLoadCallback cb = new AdLoadCallback(0, advId, this.viewModel);

        // No suspension point follows, so the coroutine completes as soon as showRewardedVideo
        // returns.
        adHelper.showRewardedVideo(activity, cb, null, null);
        return kotlin.Unit.INSTANCE;
    }
}
