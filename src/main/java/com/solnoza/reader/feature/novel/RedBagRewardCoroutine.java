/*
 * Coroutine body that runs once, when both captured flags are true. It logs the popup event
 * through trackEvent, stores the marker string in resultState and then calls onDone. No step
 * suspends, so invoke finishes the whole body in one call.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.CoroutineScope;

/**
 * Tracks the reward popup display and opens the red bag screen when both flags are set.
 */
public final class RedBagRewardCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean popupEnabled;
    public final boolean reviewEnabled;
    public final Function4 trackEvent;
    public final RewardPopupConfig reviewState;
    public final Function0 onDone;
    public final MutableState resultState;

    /**
     * The arity 2 given to super matches the scope-and-continuation pair that invoke takes.
     */
    public RedBagRewardCoroutine(boolean z, boolean z2, Function4 function4, RewardPopupConfig rewardPopupConfig, Function0 function0, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.popupEnabled = z;
        this.reviewEnabled = z2;
        this.trackEvent = function4;
        this.reviewState = rewardPopupConfig;
        this.onDone = function0;
        this.resultState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Function0 function0 = this.onDone;
        MutableState mutableState = this.resultState;
        return new RedBagRewardCoroutine(this.popupEnabled, this.reviewEnabled, this.trackEvent, this.reviewState, function0, mutableState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RedBagRewardCoroutine w1 = (RedBagRewardCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        w1.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, the failure is rethrown before any work is
        // done.
        ResultKt.throwOnFailure(obj);
        Unit unit = Unit.INSTANCE;
        // If either flag is false, nothing is logged and no state changes.
        if (!this.popupEnabled || !this.reviewEnabled) {
            return unit;
        }
        // For example, isReviewMode true gives "isReviewMode=true", which is sent as the fourth
        // tracking argument.
        String concat = "isReviewMode=".concat(String.valueOf(this.reviewState.isReviewMode));
        Function4 function4 = this.trackEvent;
        function4.invoke("redbag", "reward_popup_show", "auto_app_entry", concat);
        ProvidableCompositionLocal providableCompositionLocal = NovelScreensKt.LocalReaderColors;
        // resultState is written before onDone runs, so the callback already sees "RedBag".
        this.resultState.setValue("RedBag");
        this.onDone.invoke();
        return unit;
    }
}
