/*
 * Coroutine body that sets one of three visibility states to true according to tab's ordinal: 0
 * sets firstVisible, 1 secondVisible, 2 thirdVisible. It only ever sets a flag to true, never back
 * to false, and it does not suspend. An ordinal outside 0 to 2 throws
 * NoWhenBranchMatchedException.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NovelTabVisibilityUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NovelItemState tab;
    public final MutableState firstVisible;
    public final MutableState secondVisible;
    public final MutableState thirdVisible;

    public NovelTabVisibilityUpdate(NovelItemState tab, MutableState firstVisible, MutableState secondVisible,
            MutableState thirdVisible, Continuation continuation) {
        super(2, continuation);
        this.tab = tab;
        this.firstVisible = firstVisible;
        this.secondVisible = secondVisible;
        this.thirdVisible = thirdVisible;
    }

    /**
     * Returns a new instance over the same tab and states for the given continuation; the scope
     * argument is dropped.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState secondVisible = this.secondVisible;
        MutableState thirdVisible = this.thirdVisible;
        return new NovelTabVisibilityUpdate(tab, firstVisible, secondVisible, thirdVisible, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call runs on a fresh instance, so only the shared MutableStates carry over between
        // runs.
        NovelTabVisibilityUpdate update = (NovelTabVisibilityUpdate) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        update.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before any flag changes.
        ResultKt.throwOnFailure(arg);
        // Selection goes by ordinal, so reordering NovelItemState's constants changes which flag
        // is set.
        switch (this.tab.ordinal()) {
            case 0: {
                ProvidableCompositionLocal providableCompositionLocal = NovelScreensKt.LocalReaderColors;
                this.firstVisible.setValue(Boolean.TRUE);
                break;
            }
            case 1: {
                ProvidableCompositionLocal providableCompositionLocal = NovelScreensKt.LocalReaderColors;
                this.secondVisible.setValue(Boolean.TRUE);
                break;
            }
            case 2: {
                ProvidableCompositionLocal providableCompositionLocal = NovelScreensKt.LocalReaderColors;
                this.thirdVisible.setValue(Boolean.TRUE);
                break;
            }
            default:
                // An ordinal of 3 or more lands here and throws instead of setting a flag.
                throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
