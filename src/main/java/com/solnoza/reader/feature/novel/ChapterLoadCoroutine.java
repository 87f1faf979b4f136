/*
 * Coroutine body that asks the NovelViewModel to refresh chapter counts for one book, identified
 * by an index and the BookItem's id. create copies the captured view model, item and index into a
 * fresh instance for each run. invoke builds that instance and calls invokeSuspend directly. The
 * body has no suspension points, so it finishes in a single step.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ChapterLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NovelViewModel $repo;
    public final BookItem $chapter;
    public final int $index;

    public ChapterLoadCoroutine(NovelViewModel novelViewModel, BookItem bookItem, int i, Continuation continuation) {
        // Arity 2 matches the (CoroutineScope, Continuation) pair that invoke casts its arguments
        // to.
        super(2, continuation);
        this.$repo = novelViewModel;
        this.$chapter = bookItem;
        this.$index = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BookItem bookItem = this.$chapter;
        return new ChapterLoadCoroutine(this.$repo, bookItem, this.$index, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ChapterLoadCoroutine chapterLoadCoroutine = (ChapterLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded, and invoke returns Unit.
        chapterLoadCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows if the resume value holds a failure, and in that case the
        // refresh below does not run.
        ResultKt.throwOnFailure(obj);
        // The index is passed first and the book's id second.
        this.$repo.refreshBookChapterCounts(this.$index, this.$chapter.id);
        return Unit.INSTANCE;
    }
}
