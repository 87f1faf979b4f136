/*
 * A reader tap action that either closes open overlays or advances the page, depending on current
 * state. When expandedState reads as enabled and the flip mode is not FlipMode.None, it resets the
 * expanded, scroll and loading states; otherwise it passes every captured value to
 * handlePageAdvance. The MutableState and MutableIntState fields are shared with the composable
 * that created the action, so each call sees their latest values. The plain ints, booleans, list
 * and set stay as captured.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class NovelRefreshAction2 implements Function0 {
    public final ReaderSettings settings;
    public final MutableState expandedState;
    public final MutableState scrollState;
    public final MutableState loadingState;
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;
    public final boolean flagD;
    public final Set selectedIds;
    /**
     * pageIndex and pageCount are fixed at construction; the live position values are read from
     * the MutableIntState fields.
     */
    public final int pageIndex;
    public final int pageCount;
    public final List items;
    public final NovelViewModel source;
    public final BookItem catalog;
    public final MutableIntState indexState;
    public final MutableIntState sizeState;
    public final MutableState titleState;
    public final MutableIntState offsetState;
    public final MutableIntState heightState;
    public final boolean isActive;
    public final Function0 onDismiss;
    public final MutableState dialogState;
    public final boolean isFull;
    public final MutableIntState topState;
    public final MutableIntState extraState;

    /**
     * Parameters are grouped by type: ints, int states, states, model objects, collections,
     * callback, then booleans. This order differs from both the field order and the order
     * handlePageAdvance expects, and invoke does the reordering.
     */
    public NovelRefreshAction2(
            int pageIndex,
            int pageCount,
            MutableIntState indexState,
            MutableIntState sizeState,
            MutableIntState offsetState,
            MutableIntState heightState,
            MutableIntState topState,
            MutableIntState extraState,
            MutableState expandedState,
            MutableState scrollState,
            MutableState loadingState,
            MutableState titleState,
            MutableState dialogState,
            BookItem catalog,
            NovelViewModel source,
            ReaderSettings settings,
            List items,
            Set selectedIds,
            Function0 onDismiss,
            boolean flagA,
            boolean flagB,
            boolean flagC,
            boolean flagD,
            boolean isActive,
            boolean isFull) {
        this.settings = settings;
        this.expandedState = expandedState;
        this.scrollState = scrollState;
        this.loadingState = loadingState;
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.flagD = flagD;
        this.selectedIds = selectedIds;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.items = items;
        this.source = source;
        this.catalog = catalog;
        this.indexState = indexState;
        this.sizeState = sizeState;
        this.titleState = titleState;
        this.offsetState = offsetState;
        this.heightState = heightState;
        this.isActive = isActive;
        this.onDismiss = onDismiss;
        this.dialogState = dialogState;
        this.isFull = isFull;
        this.topState = topState;
        this.extraState = extraState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both conditions must hold to close the overlays. If expandedState is enabled but the
        // mode is FlipMode.None, the tap still goes to handlePageAdvance. getFlipMode is read only
        // when expandedState is enabled.
        if (NovelScreensKt.isStateEnabled(this.expandedState)
                && this.settings.getFlipMode() != FlipMode.None) {
            // Only these three states are reset; the page position states are left as they are on
            // this path.
            NovelScreensKt.resetDialogStates(this.expandedState, this.scrollState, this.loadingState);
        } else {
            // handlePageAdvance receives every captured value, including the three states reset on
            // the other branch, in its own parameter order.
            NovelScreensKt.handlePageAdvance(
                    this.flagA,
                    this.flagB,
                    this.flagC,
                    this.flagD,
                    this.selectedIds,
                    this.pageIndex,
                    this.pageCount,
                    this.items,
                    this.source,
                    this.catalog,
                    this.indexState,
                    this.expandedState,
                    this.scrollState,
                    this.loadingState,
                    this.sizeState,
                    this.titleState,
                    this.offsetState,
                    this.heightState,
                    this.isActive,
                    this.onDismiss,
                    this.dialogState,
                    this.isFull,
                    this.topState,
                    this.extraState);
        }
        return kotlin.Unit.INSTANCE;
    }
}
