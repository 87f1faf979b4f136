/*
 * Suspend lambda that picks the chapters around the reader's position whose content is not loaded
 * yet, then launches a ChapterPrefetchCoroutine for them in the view model's scope. It prefers the
 * view model's current copy of the book. It shares the chapterCountJob field with the view model,
 * cancelling the previous job before possibly storing a new one. invoke runs the body at once,
 * since the body never suspends.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class PrefetchPagesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BookItem book;
    public final int pageIndex;
    public final NovelViewModel repository;

    public PrefetchPagesCoroutine(NovelViewModel novelViewModel, BookItem bookItem, int i, Continuation continuation) {
        super(2, continuation);
        this.repository = novelViewModel;
        this.book = bookItem;
        this.pageIndex = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PrefetchPagesCoroutine(this.repository, this.book, this.pageIndex, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PrefetchPagesCoroutine prefetchPagesCoroutine = (PrefetchPagesCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        prefetchPagesCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        NovelViewModel novelViewModel = this.repository;
        // Looking the book up by id gives the view model's newest chapter list. The captured book
        // is used only when no book with that id is found.
        BookItem book = novelViewModel.findBook(this.book.id);
        if (book == null) {
            book = this.book;
        }
        int i = this.pageIndex;
        // A negative index is treated as 0, both as the centre of the window and as the index left
        // out of it.
        if (i < 0) {
            i = 0;
        }
        List list = book.chapters;
        if (!list.isEmpty()) {
            // Neighbouring chapters: three before and six after the current one
            int i2 = i - 3;
            if (i2 < 0) {
                i2 = 0;
            }
            // Example with 10 chapters and index 1: the start of -2 clamps to 0, the end of 7
            // stays, and the range 0..7 without 1 leaves 0, 2, 3, 4, 5, 6 and 7. With index 20,
            // the range 17..9 is empty and nothing is kept.
            int i3 = i + 6;
            int lastIndex = CollectionsKt.getLastIndex(list);
            if (i3 > lastIndex) {
                i3 = lastIndex;
            }
            ArrayList arrayList = new ArrayList();
            Iterator it = new kotlin.ranges.IntRange(i2, i3).iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (((Number) next).intValue() != i) {
                    arrayList.add(next);
                }
            }
            // Keep only chapters whose content is not loaded yet
            ArrayList arrayList2 = new ArrayList();
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                Object next2 = it2.next();
                // getOrNull gives null for an index past the list, and such an index counts as not
                // loaded.
                NovelChapter novelChapter = (NovelChapter) kotlin.collections.CollectionsKt.getOrNull(list, ((Number) next2).intValue());
                if (!(novelChapter != null && novelChapter.isContentLoaded)) {
                    arrayList2.add(next2);
                }
            }
            // The previous job is cancelled whenever the chapter list is non-empty, even when no
            // new job is launched below.
            Job job = novelViewModel.chapterCountJob;
            if (job != null) {
                job.cancel(null);
            }
            if (true ^ arrayList2.isEmpty()) {
                novelViewModel.chapterCountJob = BuildersKt.launch(ViewModelKt.getViewModelScope(novelViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChapterPrefetchCoroutine(novelViewModel, book, i, arrayList2, null));
            }
        }
        return Unit.INSTANCE;
    }
}
