/*
 * Coroutine body that syncs reader page state in one pass without suspending. It sets the current
 * page, optionally clamps the value held in pageCountState into the index range of pages, and
 * clears the page-visible flag unless it should stay for the target page. create copies every
 * captured value into a fresh instance, which invoke runs.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class PageIndexSyncCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final int initialPage;

    /**
     * The clamp runs only when clampRequested is true and clampBlocked is false.
     */
    public final boolean clampBlocked;
    public final MutableIntState pageCountState;

    public final MutableState pageVisibleState;

    public final boolean clampRequested;

    public final boolean visibleOnTarget;

    public final MutableIntState currentPageState;

    public final MutableIntState targetPageState;

    public final List pages;

    public PageIndexSyncCoroutine(int initialPage, boolean clampRequested, boolean clampBlocked, List pages, boolean visibleOnTarget, MutableIntState currentPageState, MutableIntState pageCountState, MutableIntState targetPageState, MutableState pageVisibleState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.initialPage = initialPage;
        this.clampRequested = clampRequested;
        this.clampBlocked = clampBlocked;
        this.pages = pages;
        this.visibleOnTarget = visibleOnTarget;
        this.currentPageState = currentPageState;
        this.pageCountState = pageCountState;
        this.targetPageState = targetPageState;
        this.pageVisibleState = pageVisibleState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        MutableIntState targetState = this.targetPageState;
        MutableState visibleState = this.pageVisibleState;
        return new PageIndexSyncCoroutine(this.initialPage, this.clampRequested, this.clampBlocked, this.pages, this.visibleOnTarget, this.currentPageState, this.pageCountState, targetState, visibleState, continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((PageIndexSyncCoroutine) this.create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        ProvidableCompositionLocal localReaderColors = NovelScreensKt.LocalReaderColors;
        MutableIntState pageIndexState = this.currentPageState;
        MutableIntState pageCountState = this.pageCountState;
        MutableState visibleState = this.pageVisibleState;
        // The current page is set first, whatever the clamp and visibility outcome.
        pageIndexState.setIntValue(this.initialPage);
        if (this.clampRequested && !this.clampBlocked) {
            int pageCount = pageCountState.getIntValue();
            // getLastIndex is size minus one, so an empty list gives -1. That is raised to 0 so
            // the coerceIn range never has a maximum below its minimum.
            int upperBound = kotlin.collections.CollectionsKt.getLastIndex(this.pages);
            if (upperBound < 0) {
                upperBound = 0;
            }

            // Example: with 3 pages the range is 0 to 2, so a stored 5 becomes 2 and -1 becomes 0.
            // With no pages, any stored value becomes 0.
            upperBound = kotlin.ranges.RangesKt.coerceIn(pageCount, 0, upperBound);
            pageCountState.setIntValue(upperBound);
        }

        // The flag is left alone only when visibleOnTarget is true and the target page equals
        // initialPage, say both 4. A target of 3, or visibleOnTarget false, sets it false. It is
        // never set true here.
        boolean flag = this.visibleOnTarget && this.targetPageState.getIntValue() == this.initialPage;
        if (!flag) {
            NovelScreensKt.setFlag(visibleState, false);
        }

        return kotlin.Unit.INSTANCE;
    }
}
