/*
 * Adapts a tap callback that receives an Offset into a call to NovelScreensKt.toggleReaderMenu.
 * The view model, the book, the two ints, the flag and the three MutableStates are captured at
 * construction and passed on each time the handler fires.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OffsetTapHandler implements Function1 {
    public final NovelViewModel toastHandler;
    public final BookItem item;
    public final int position;
    public final boolean enabled;
    /**
     * position and index are copied ints, fixed when the handler is built. The MutableState fields
     * are live holders, so their current values are what toggleReaderMenu sees.
     */
    public final int index;
    public final MutableState selectionState;
    public final MutableState dragState;
    public final MutableState offsetState;

    public OffsetTapHandler(NovelViewModel novelViewModel, BookItem bookItem, int i, boolean z, int i2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.toastHandler = novelViewModel;
        this.item = bookItem;
        this.position = i;
        this.enabled = z;
        this.index = i2;
        this.selectionState = mutableState;
        this.dragState = mutableState2;
        this.offsetState = mutableState3;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-Offset argument throws a ClassCastException here, before any state is touched.
        Offset offset = (Offset) obj;
        NovelViewModel novelViewModel = this.toastHandler;
        BookItem bookItem = this.item;
        int i = this.position;
        boolean z = this.enabled;
        int i2 = this.index;
        MutableState mutableState = this.selectionState;
        // The arguments follow toggleReaderMenu's order: view model, book, position, enabled,
        // index, then selectionState, dragState and offsetState.
        NovelScreensKt.toggleReaderMenu(novelViewModel, bookItem, i, z, i2, mutableState, this.dragState, this.offsetState);
        return Unit.INSTANCE;
    }
}
