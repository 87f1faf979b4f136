/*
 * Click handler that starts reading a book from its detail page: it first logs a tracking event
 * through the view model with the book and no chapter index, then opens the book with
 * openBookDetail, passing every captured reader state holder and BookSource.Detail as the entry
 * source.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChapterAction implements Function0 {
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

    /**
     * The seven MutableState arguments land in field order: chapter index, error, loading flag,
     * white day theme, title, content, drawer visibility.
     */
    public ChapterAction(NovelViewModel novelViewModel, BookItem bookItem, Context context, BookSource bookSource, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7) {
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

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The event is recorded before the reader opens, so if trackAdEvent throws, openBookDetail
        // is not reached; its extra map is empty.
        this.$viewModel.trackAdEvent("详情页开始阅读", "小说详情", "", this.book, null, null, kotlin.collections.MapsKt.emptyMap());
        // Both the captured source and the fixed BookSource.Detail are passed, in the third and
        // the last argument slots.
        NovelScreensKt.openBookDetail(this.$viewModel, this.$context, this.$source, this.$currentChapterIndex, this.$chapterError, this.$chaptersLoading, this.$readerDayThemeIsWhite, this.$currentChapterTitle, this.$currentChapterContent, this.$readerChapterDrawerVisible, this.book, BookSource.Detail);
        return Unit.INSTANCE;
    }
}
