/*
 * Coroutine body that saves a reading position through the view model when the continue flag is
 * set. It captures the book, the current chapter index, a completion flag and a scroll value. When
 * the completion flag is set, the scroll value is replaced by 0. create copies all fields into a
 * new instance for each continuation, and invoke runs it immediately without suspending.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import kotlin.jvm.functions.Function2;

public final class ReportTrackingCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final NovelViewModel $tracker;
    public final BookItem $bookInfo;
    public final int $currentChapterIndex;
    public final int $scrollWithinOptions;
    public final boolean $isContinueable;
    public final boolean $isCompletable;

    /**
     * The argument order is continue flag, view model, book, chapter index, completion flag, then
     * scroll value. create passes them in this same order.
     */
    public ReportTrackingCoroutine(boolean z, NovelViewModel novelViewModel, BookItem bookItem, int i, boolean z2, int i2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$isContinueable = z;
        this.$tracker = novelViewModel;
        this.$bookInfo = bookItem;
        this.$currentChapterIndex = i;
        this.$isCompletable = z2;
        this.$scrollWithinOptions = i2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        NovelViewModel novelViewModel = this.$tracker;
        BookItem bookItem = this.$bookInfo;
        int i = this.$currentChapterIndex;
        boolean z = this.$isCompletable;
        int i2 = this.$scrollWithinOptions;

        return new ReportTrackingCoroutine(this.$isContinueable, novelViewModel, bookItem, i, z, i2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportTrackingCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // With the continue flag false nothing is written, and the book is never read.
        if (this.$isContinueable) {
            String str = this.$bookInfo.id;
            // For example, chapter 4, scroll 120 and completion true store chapter 4 with offset
            // 0. With completion false, the same inputs store offset 120, always along with the
            // book id.
            this.$tracker.updateReadingPosition(this.$currentChapterIndex, this.$isCompletable ? 0 : this.$scrollWithinOptions, str);
        }
        return kotlin.Unit.INSTANCE;
    }
}
