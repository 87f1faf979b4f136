/*
 * Handles a chapter index picked from a list. It logs a tracking event through the view model and
 * then writes the shared Compose state, so the caller's UI moves to that index. The composable
 * that builds this handler owns the five state holders, and each call writes all of them.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.jvm.functions.Function1;

public final class ChapterSelectHandler implements Function1 {

    public final NovelViewModel controller;
    public final BookItem chapters;
    /**
     * Index at or above which the move counts as forward (step 1); any index below it gives step
     * -1.
     */
    public final int threshold;
    public final MutableIntState direction;
    public final MutableState visible;
    public final MutableIntState selectedIndex;
    public final MutableIntState scrollOffset;
    public final MutableState expanded;

    public ChapterSelectHandler(NovelViewModel novelViewModel, BookItem bookItem, int i, MutableIntState mutableIntState, MutableState mutableState, MutableIntState mutableIntState2, MutableIntState mutableIntState3, MutableState mutableState2) {
        this.controller = novelViewModel;
        this.chapters = bookItem;
        this.threshold = i;
        this.direction = mutableIntState;
        this.visible = mutableState;
        this.selectedIndex = mutableIntState2;
        this.scrollOffset = mutableIntState3;
        this.expanded = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        Integer index = (Integer) obj;
        // Unboxing throws NullPointerException on a null argument, before any tracking or state
        // write happens.
        int intValue = index;
        this.controller.trackAdEvent("\u76ee\u5f55\u9009\u62e9\u7ae0\u8282", "\u5c0f\u8bf4\u9605\u8bfb", "", this.chapters, index, null, kotlin.collections.MapsKt.emptyMap());
        // With threshold 10, choosing 10 or 12 gives 1 and choosing 3 gives -1, because equal
        // counts as forward.
        int step = intValue >= this.threshold ? 1 : -1;
        ProvidableCompositionLocal localReaderColors = NovelScreensKt.LocalReaderColors;
        // Each selection writes the direction first. It then hides visible, stores the index,
        // resets the scroll offset to 0 and collapses expanded.
        this.direction.setIntValue(step);
        this.visible.setValue(Boolean.FALSE);
        this.selectedIndex.setIntValue(intValue);
        this.scrollOffset.setIntValue(0);
        this.expanded.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
