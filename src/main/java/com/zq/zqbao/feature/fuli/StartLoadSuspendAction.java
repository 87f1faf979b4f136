/*
 * Suspend lambda that records a start event for the level description view model and starts
 * loading at most once per view model. Every run built on the same view model shares its
 * loadStarted flag. LoadLevelsTask runs in the view model's own scope, so its lifetime follows
 * that scope rather than this short body.
 */
package com.zq.zqbao.feature.fuli;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Event 1017 is logged on every run. LoadLevelsTask is handed to BuildersKt.launch with the view-model scope
 * only on the first run per ViewModelHolder.
 */
public final class StartLoadSuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FuliLevelDescViewModel this$0;

    public StartLoadSuspendAction(FuliLevelDescViewModel viewModelHolder, Continuation continuation) {
        super(2, continuation);
        this.this$0 = viewModelHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartLoadSuspendAction(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StartLoadSuspendAction startLoadSuspendAction = (StartLoadSuspendAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        startLoadSuspendAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        FuliLevelDescViewModel viewModelHolder = this.this$0;
        viewModelHolder.logger.trackEvent(1017, null);
        if (!viewModelHolder.loadStarted) {
            // The flag is set before launch, so later runs skip the launch even while
            // LoadLevelsTask is still running or after it has failed.
            viewModelHolder.loadStarted = true;
            // EmptyCoroutineContext adds nothing to the scope's context, and
            // CoroutineStart.DEFAULT schedules the task at once. The returned job is not kept, so
            // this body returns without waiting for it.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModelHolder), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadLevelsTask(viewModelHolder, null));
        }
        return Unit.INSTANCE;
    }
}
