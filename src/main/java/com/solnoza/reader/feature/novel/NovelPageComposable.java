/*
 * Restart lambda that re-invokes NovelScreensKt.showBookshelfMoreBottomSheet with everything
 * captured at the first call: the book, reading progress and category, the loading and empty
 * flags, and five callbacks.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NovelPageComposable implements Function2 {
    public final Function0 onBack;
    public final Function0 onSettings;
    public final boolean isEmpty;
    public final Function0 onRetry;
    public final BookItem item;
    public final Function0 onNext;
    public final NovelReadingProgress progress;
    public final BookCategory pageSource;
    public final Function0 onPrevious;
    public final int changedBits;
    public final boolean isLoading;

    /**
     * Constructor parameters follow the callee's argument order. Swapping two Function0 values
     * here would still compile but wire the wrong callback, for example onNext in place of
     * onPrevious.
     */
    public NovelPageComposable(BookItem item, NovelReadingProgress progress, BookCategory pageSource, boolean isLoading, boolean isEmpty, Function0 onPrevious, Function0 onNext, Function0 onRetry, Function0 onBack, Function0 onSettings, int changed) {
        this.item = item;
        this.progress = progress;
        this.pageSource = pageSource;
        this.isLoading = isLoading;
        this.isEmpty = isEmpty;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
        this.onRetry = onRetry;
        this.onBack = onBack;
        this.onSettings = onSettings;
        this.changedBits = changed;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only the saved changedBits, with bit 0 set, feed updateChangedFlags. The changed value
        // Compose passes in is read as an Integer and dropped.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        NovelScreensKt.showBookshelfMoreBottomSheet(this.item, this.progress, this.pageSource, this.isLoading, this.isEmpty, this.onPrevious, this.onNext, this.onRetry, this.onBack, this.onSettings, composer, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
