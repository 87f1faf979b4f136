/*
 * A coroutine body that asks the view model's ad helper to load a feed ad. invoke builds a fresh
 * instance through create and runs invokeSuspend on it directly. That call passes the book id,
 * both offsets, the activity and the source to loadFeedAd, together with a FeedLoadCallback that
 * carries the view model, source, position, chapter title and book id. The body never suspends and
 * always finishes with Unit.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import android.app.Activity;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Coroutine body that asks the view model's ad helper to load a feed ad for the given book.
public final class BookDownloadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NovelViewModel viewModel;
    public final String bookId;
    public final float offsetX;
    public final float offsetY;
    public final Activity activity;
    public final String source;
    public final long position;
    public final String chapterTitle;


    public BookDownloadLambda(
            NovelViewModel viewModel, String bookId, float offsetX, float offsetY,
            Activity activity, String source, long position, String chapterTitle,
            Continuation completion) {
        // Arity 2 matches the Function2 shape: a coroutine scope plus the completion continuation.
        super(2, completion);
        this.viewModel = viewModel;
        this.bookId = bookId;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.activity = activity;
        this.source = source;
        this.position = position;
        this.chapterTitle = chapterTitle;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies every captured value into a new instance bound to the given completion; the scope
        // argument is not kept.
        return new BookDownloadLambda(
                viewModel, bookId, offsetX, offsetY, activity, source,
                position, chapterTitle, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        BookDownloadLambda lambda = (BookDownloadLambda) create(
                (CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;

        // The fresh instance's body runs right here, and invoke returns Unit whatever
        // invokeSuspend yields.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // If the resumed result holds a failure, it is rethrown here, so a failed resume never
        // reaches the ad load.
        ResultKt.throwOnFailure(result);

        NovelViewModel viewModel = this.viewModel;
        String chapterTitle = this.chapterTitle;
        String source = this.source;
        String bookId = this.bookId;
        long position = this.position;
        // Position and chapter title reach only the callback, since loadFeedAd is not given them
        // directly.
        FeedLoadCallback feedLoadCallback = new FeedLoadCallback(viewModel, source, position, chapterTitle, bookId);
        viewModel.getAdvHelper().loadFeedAd(bookId, offsetX, offsetY, feedLoadCallback, activity, source);
        return Unit.INSTANCE;
    }
}
