/*
 * Suspend lambda that applies a pending chapter jump held in targetIndex, then asks the view model
 * to refresh the book's chapter counts for the new index. It shares Compose state with its caller.
 * It reads and clears targetIndex, sets loading to false, and writes direction, currentIndex and
 * progress. create copies all captured values onto a new instance, and invoke runs the body at
 * once since it never suspends.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import java.util.Collection;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PageSelectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BookItem book;
    /**
     * Index the reader was at when the coroutine was created. It is used only to compare against
     * the target when picking a direction.
     */
    public final int $currentPage;
    public final NovelViewModel repository;
    public final MutableIntState targetIndex;
    public final MutableState loading;
    public final MutableIntState direction;
    public final MutableIntState currentIndex;
    public final MutableIntState progress;

    public PageSelectCoroutine(BookItem bookItem, int i, NovelViewModel novelViewModel, MutableIntState mutableIntState, MutableState mutableState, MutableIntState mutableIntState2, MutableIntState mutableIntState3, MutableIntState mutableIntState4, Continuation continuation) {
        super(2, continuation);
        this.book = bookItem;
        this.$currentPage = i;
        this.repository = novelViewModel;
        this.targetIndex = mutableIntState;
        this.loading = mutableState;
        this.direction = mutableIntState2;
        this.currentIndex = mutableIntState3;
        this.progress = mutableIntState4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NovelViewModel novelViewModel = this.repository;
        MutableIntState mutableIntState = this.targetIndex;
        MutableState mutableState = this.loading;
        MutableIntState mutableIntState2 = this.direction;
        MutableIntState mutableIntState3 = this.currentIndex;
        return new PageSelectCoroutine(this.book, this.$currentPage, novelViewModel, mutableIntState, mutableState, mutableIntState2, mutableIntState3, this.progress, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PageSelectCoroutine pageSelectCoroutine = (PageSelectCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        pageSelectCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ProvidableCompositionLocal localNovelComposition = NovelScreensKt.LocalNovelComposition;
        // A target outside 0 until chapters.size leaves every state untouched. That includes the
        // -1 written below, so a jump that was already applied is not applied a second time.
        int intValue = this.targetIndex.getIntValue();
        if (intValue >= 0 && intValue < ((Collection) this.book.chapters).size()) {
            this.targetIndex.setIntValue(-1);
            NovelScreensKt.setBooleanState(this.loading, false);
            int i = this.$currentPage;
            // A target at or after the current page gives 1, and one before it gives -1. With
            // $currentPage 4, a target of 6 or 4 gives 1 and a target of 2 gives -1.
            this.direction.setIntValue(intValue >= i ? 1 : -1);
            this.currentIndex.setIntValue(intValue);
            // progress restarts at 0 for the newly selected chapter.
            this.progress.setIntValue(0);
            // Called last, after all the UI state already points at the new chapter index.
            this.repository.refreshBookChapterCounts(intValue, this.book.id);
        }
        return Unit.INSTANCE;
    }
}
