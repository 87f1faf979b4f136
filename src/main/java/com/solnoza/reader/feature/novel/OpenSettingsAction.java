/*
 * Logs an event through the view model and then opens a panel by flipping four pieces of Compose
 * state. The menu is hidden, the panel is shown, the top bar is shown and the overlay is hidden.
 * The event carries the chapter item, the chapter index, a position and a one-entry params map.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class OpenSettingsAction implements Function0 {

    public final NovelViewModel controller;
    public final BookItem chapters;
    public final int chapterIndex;
    /**
     * When true, the logged position is 0 and fallbackIndex is ignored.
     */
    public final boolean useFirst;
    public final int fallbackIndex;
    public final MutableState menuVisible;
    public final MutableState panelVisible;
    public final MutableState topBarVisible;
    public final MutableState overlayVisible;

    public OpenSettingsAction(NovelViewModel novelViewModel, BookItem bookItem, int i, boolean z, int i2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.controller = novelViewModel;
        this.chapters = bookItem;
        this.chapterIndex = i;
        this.useFirst = z;
        this.fallbackIndex = i2;
        this.menuVisible = mutableState;
        this.panelVisible = mutableState2;
        this.topBarVisible = mutableState3;
        this.overlayVisible = mutableState4;
    }

    @Override
    public final Object invoke() {
        ProvidableCompositionLocal localReaderColors = NovelScreensKt.LocalReaderColors;
        Integer chapter = this.chapterIndex;
        // For example, useFirst false with fallbackIndex 7 logs 7, and useFirst true logs 0
        // whatever fallbackIndex holds.
        Integer position = this.useFirst ? 0 : this.fallbackIndex;
        // One-entry map under the key "source", passed as the event's extra parameters.
        Map params = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("source", "\u53f3\u4e0a\u89d2"));
        // Logging runs before any state write. The null third argument and the trailing 4 are
        // passed as they stand.
        NovelViewModel.logAdEvent(this.controller, "\u6253\u5f00\u8bbe\u7f6e\u9762\u677f", "\u5c0f\u8bf4\u9605\u8bfb", null, this.chapters, chapter, position, params, 4);
        // The menu closes before the panel opens. The top bar and overlay change through
        // NovelScreensKt setters, not by direct writes.
        this.menuVisible.setValue(Boolean.FALSE);
        this.panelVisible.setValue(Boolean.TRUE);
        NovelScreensKt.setTopBarVisible(this.topBarVisible, true);
        NovelScreensKt.setOverlayVisible(this.overlayVisible, false);
        return kotlin.Unit.INSTANCE;
    }
}
