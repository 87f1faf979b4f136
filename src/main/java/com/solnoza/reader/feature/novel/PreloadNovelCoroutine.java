/*
 * Coroutine body for the novel entry point. It asks the NovelViewModel to preload interstitial ads
 * for the activity, then calls ensureSyncJob with the entry string and a ClickHandler bound to the
 * view model and activity. create copies the view model and activity into a fresh instance, and
 * invoke runs the body at once and returns Unit. The body has no suspension points.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import com.solnoza.xfxsjsb.MainActivity;

import common.ClickHandler;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PreloadNovelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NovelViewModel $repo;
    public final MainActivity $activity;

    public PreloadNovelCoroutine(NovelViewModel novelViewModel, MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.$repo = novelViewModel;
        this.$activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PreloadNovelCoroutine(this.$repo, this.$activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        PreloadNovelCoroutine preloadNovelCoroutine = (PreloadNovelCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        preloadNovelCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        NovelViewModel novelViewModel = this.$repo;
        // The preload key is the entry string with a suffix appended, so it differs from the plain
        // entry string that ensureSyncJob receives below.
        String key = "小说入口".concat("_立即预加载");
        MainActivity activity = this.$activity;
        novelViewModel.preloadInterstitialAds(activity, key);
        // ClickHandler is built from the value 23, the view model and the activity; what it runs
        // is defined in ClickHandler itself.
        novelViewModel.ensureSyncJob("小说入口", new ClickHandler(23, novelViewModel, activity));
        return Unit.INSTANCE;
    }
}
