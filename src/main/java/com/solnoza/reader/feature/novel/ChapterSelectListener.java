/*
 * Handles picking a chapter on the detail page: given the chapter index, it logs a tracking event
 * carrying that index, saves reading progress for the book at that chapter, then opens the reader
 * through openBookDetail with the same state holders and BookSource.Detail. Saving comes before
 * opening.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChapterSelectListener implements Function1 {
    public final NovelViewModel $viewModel;
    public final BookItem book;
    public final Context $context;
    public final BookSource $source;
    public final MutableState $currentChapterIndex;
    public final MutableState $chapterError;
    public final MutableState $chaptersLoading;
    public final MutableState $readerDayThemeIsWhite;
    public final MutableState $currentChapterTitle;
    public final MutableState $currentChapterContent;
    public final MutableState $readerChapterDrawerVisible;

    public ChapterSelectListener(NovelViewModel novelViewModel, BookItem bookItem, Context context, BookSource bookSource, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7) {
        this.$viewModel = novelViewModel;
        this.book = bookItem;
        this.$context = context;
        this.$source = bookSource;
        this.$currentChapterIndex = mutableState;
        this.$chapterError = mutableState2;
        this.$chaptersLoading = mutableState3;
        this.$readerDayThemeIsWhite = mutableState4;
        this.$currentChapterTitle = mutableState5;
        this.$currentChapterContent = mutableState6;
        this.$readerChapterDrawerVisible = mutableState7;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be an Integer: another type throws ClassCastException, and null throws
        // NullPointerException when unboxed on the next line, before anything is logged or saved.
        Integer num = (Integer) obj;
        int i = num;
        // Unlike the start-reading handler, the boxed chapter index goes into the fifth argument.
        this.$viewModel.trackAdEvent("详情页选择章节", "小说详情", "", this.book, num, null, kotlin.collections.MapsKt.emptyMap());
        // Saves the chosen index with 0 as the second argument under the book's bookId; choosing
        // chapter 5 stores (5, 0) for that book.
        this.$viewModel.saveReadingProgress(i, 0, this.book.bookId);
        NovelScreensKt.openBookDetail(this.$viewModel, this.$context, this.$source, this.$currentChapterIndex, this.$chapterError, this.$chaptersLoading, this.$readerDayThemeIsWhite, this.$currentChapterTitle, this.$currentChapterContent, this.$readerChapterDrawerVisible, this.book, BookSource.Detail);
        return Unit.INSTANCE;
    }
}
