/*
 * Starts a banner ad load as a coroutine body that never suspends and finishes in one call to
 * invokeSuspend. Each instance carries the scene id, code id, view model, activity, show token and
 * visibility flag, and passes all six on to every copy it creates. The body logs the request, then
 * hands the load to the view model's ad helper together with a BannerLoadCallback built from the
 * same values.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import android.app.Activity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import logging.DebugLog;

public final class BannerLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String sceneId;
    public final String codeId;
    public final NovelViewModel viewModel;
    public final Activity activity;
    public final long showToken;
    public final boolean visible;

    public BannerLoadCoroutine(String sceneId, String codeId, NovelViewModel novelViewModel, Activity activity, long showToken, boolean visible, Continuation continuation) {
        super(2, continuation);
        this.sceneId = sceneId;
        this.codeId = codeId;
        this.viewModel = novelViewModel;
        this.activity = activity;
        this.showToken = showToken;
        this.visible = visible;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope argument is ignored, so a copy differs from this instance only in the
        // continuation it is bound to.
        return new BannerLoadCoroutine(this.sceneId, this.codeId, this.viewModel, this.activity, this.showToken, this.visible, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The body runs at once with Unit as the resume value, so throwOnFailure in invokeSuspend
        // has no failure to rethrow on this path.
        return ((BannerLoadCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        StringBuilder builder = new StringBuilder("\u5c0f\u8bf4Banner\u5f00\u59cb\u52a0\u8f7dSDK: sceneId=");
        StringBuilder messageBuilder = builder.append(this.sceneId).append(", codeId=");
        // The logged width and height are literal text. Keep them matching the 320f passed to
        // loadBannerAd below.
        DebugLog.log(messageBuilder, this.codeId, ", width=320.0, height=50.0", "message");
        // The width is fixed at 320f. The coroutine returns Unit right after this call and does
        // not suspend on it.
        this.viewModel.getAdvHelper().loadBannerAd(this.codeId, 320.0f, new BannerLoadCallback(this.showToken, this.viewModel, this.sceneId, this.codeId, this.visible), this.activity);
        return Unit.INSTANCE;
    }
}
