/*
 * Redraws NovelDetailScreen for one book using every argument it captured. These are the book, its
 * chapter list, the reward config, the shelf and loading flags, the reading progress and six
 * callbacks. When invoked with a composer, it ignores its second argument and returns Unit.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NovelContentComposable2 implements Function2 {
    public final BookItem book;
    public final List chapters;
    public final NovelRewardConfig rewardConfig;
    public final boolean inShelf;
    public final boolean loading;
    public final NovelReadingProgress progress;
    public final Function0 onBack;
    public final Function0 onStartReading;
    public final Function0 onToggleShelf;
    public final Function1 onChapterClick;
    public final Function1 onBookClick;
    public final Function0 onEarnCash;
    public final int changed;
    public final int changed1;

    /**
     * Callback order matters. The three Function0s after the progress go to onBack, onStartReading
     * and onToggleShelf; the two Function1s go to onChapterClick and onBookClick; the last
     * Function0 goes to onEarnCash. Swapping any two silently rewires a button.
     */
    public NovelContentComposable2(BookItem bookItem, List list, NovelRewardConfig novelRewardConfig, boolean z, boolean z2, NovelReadingProgress novelReadingProgress, Function0 function0, Function0 function02, Function0 function03, Function1 function1, Function1 function12, Function0 function04, int i, int i2) {
        this.book = bookItem;
        this.chapters = list;
        this.rewardConfig = novelRewardConfig;
        this.inShelf = z;
        this.loading = z2;
        this.progress = novelReadingProgress;
        this.onBack = function0;
        this.onStartReading = function02;
        this.onToggleShelf = function03;
        this.onChapterClick = function1;
        this.onBookClick = function12;
        this.onEarnCash = function04;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only the first mask gets bit 0 set, which forces the screen to run. The second mask is
        // normalised but otherwise passed as captured.
        NovelScreensKt.NovelDetailScreen(this.book, this.chapters, this.rewardConfig, this.inShelf, this.loading, this.progress, this.onBack, this.onStartReading, this.onToggleShelf, this.onChapterClick, this.onBookClick, this.onEarnCash, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
