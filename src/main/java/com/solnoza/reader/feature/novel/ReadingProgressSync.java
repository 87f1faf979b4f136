/*
 * Coroutine body that reports a chapter coin reward once: if a reward is present and no cached
 * reward exists, it passes the reward's token to the onSynced callback; otherwise it does nothing.
 * It never suspends and returns Unit on success.
 */
package com.solnoza.reader.feature.novel;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReadingProgressSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChapterCoinReward $reward;
    public final ChapterCoinReward $cachedReward;
    public final Function1 $onSynced;

    public ReadingProgressSync(ChapterCoinReward chapterCoinReward, ChapterCoinReward chapterCoinReward2, Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.$reward = chapterCoinReward;
        this.$cachedReward = chapterCoinReward2;
        this.$onSynced = function1;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadingProgressSync(this.$reward, this.$cachedReward, this.$onSynced, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadingProgressSync) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any callback runs.
        kotlin.ResultKt.throwOnFailure(obj);
        Unit unit = Unit.INSTANCE;
        ChapterCoinReward chapterCoinReward = this.$reward;
        if (chapterCoinReward == null) {
            return unit;
        }
        if (this.$cachedReward == null) {
            // A reward with token 42 and a null cached reward calls onSynced(42L); a non-null
            // cached reward skips the call.
            this.$onSynced.invoke(Long.valueOf(chapterCoinReward.getToken()));
        }
        return unit;
    }
}
