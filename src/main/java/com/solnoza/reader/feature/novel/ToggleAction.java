/*
 * Reader action that either resets dialog state or turns the page. When the flag state reports
 * enabled and the selected flip mode is anything but FlipMode.None, it calls resetDialogStates on
 * that flag and two companion states. Otherwise it hands every captured value to
 * NovelScreensKt.handlePageTurn.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0 {
    public final ReaderSettings state;
    public final MutableState flagState;
    public final MutableState stateB;
    public final MutableState stateC;
    public final boolean flagX;
    public final boolean flagY;
    public final boolean flagZ;
    /**
     * chapterIndex and pageIndex, like the three booleans, are fixed when the action is built.
     * Values that change later can reach handlePageTurn only through the MutableIntState and
     * MutableState fields.
     */
    public final int chapterIndex;
    public final int pageIndex;
    public final NovelViewModel viewModel;
    public final BookItem bookItem;
    public final MutableIntState chapterIndexState;
    public final MutableIntState pageIndexState;
    public final MutableState pageState;
    public final MutableIntState pageCountState;
    public final MutableIntState visibleState;

    public ToggleAction(ReaderSettings readerSettings, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, boolean z, boolean z2, boolean z3, int i, int i2, NovelViewModel novelViewModel, BookItem bookItem, MutableIntState mutableIntState, MutableIntState mutableIntState2, MutableState mutableState4, MutableIntState mutableIntState3, MutableIntState mutableIntState4) {
        this.state = readerSettings;
        this.flagState = mutableState;
        this.stateB = mutableState2;
        this.stateC = mutableState3;
        this.flagX = z;
        this.flagY = z2;
        this.flagZ = z3;
        this.chapterIndex = i;
        this.pageIndex = i2;
        this.viewModel = novelViewModel;
        this.bookItem = bookItem;
        this.chapterIndexState = mutableIntState;
        this.pageIndexState = mutableIntState2;
        this.pageState = mutableState4;
        this.pageCountState = mutableIntState3;
        this.visibleState = mutableIntState4;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.flagState;
        // The && short-circuits, so getSelectedItem is read only when isStateEnabled returns true.
        if (NovelScreensKt.isStateEnabled(mutableState) && this.state.getSelectedItem() != FlipMode.None) {
            NovelScreensKt.resetDialogStates(mutableState, this.stateB, this.stateC);
        } else {
            // The argument order differs from the field order: chapterIndexState comes before the
            // three dialog-related MutableStates, and pageIndexState after them. With four
            // MutableIntState and four MutableState arguments, a swap would compile silently.
            NovelScreensKt.handlePageTurn(this.flagX, this.flagY, this.flagZ, this.chapterIndex, this.pageIndex, this.viewModel, this.bookItem, this.chapterIndexState, mutableState, this.stateB, this.stateC, this.pageIndexState, this.pageState, this.pageCountState, this.visibleState);
        }
        return Unit.INSTANCE;
    }
}
