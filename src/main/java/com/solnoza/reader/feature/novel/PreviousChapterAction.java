/*
 * Handles a request to go to the previous chapter in the reader. Nothing happens while
 * loadingState is true. Otherwise it resets the page index, the dialog states and visibleFlag, and
 * then either retargets the chapter indices or reports through the view model that the first
 * chapter is already showing. All the state holders are shared with the composable that built the
 * action.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreviousChapterAction implements Function0 {
    /**
     * This is a copy taken when the action was built, not a live read, so it must be rebuilt when
     * the current chapter changes.
     */
    public final int chapterIndex;
    public final NovelViewModel toastHandler;
    public final MutableState loadingState;
    public final MutableIntState pageIndex;
    public final MutableState scrollState;
    public final MutableState listState;
    public final MutableState selectionState;
    public final MutableState visibleFlag;
    public final MutableIntState previousIndex;
    public final MutableIntState nextIndex;
    public final MutableIntState offsetIndex;

    public PreviousChapterAction(int i, NovelViewModel novelViewModel, MutableState mutableState, MutableIntState mutableIntState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableIntState mutableIntState2, MutableIntState mutableIntState3, MutableIntState mutableIntState4) {
        this.chapterIndex = i;
        this.toastHandler = novelViewModel;
        this.loadingState = mutableState;
        this.pageIndex = mutableIntState;
        this.scrollState = mutableState2;
        this.listState = mutableState3;
        this.selectionState = mutableState4;
        this.visibleFlag = mutableState5;
        this.previousIndex = mutableIntState2;
        this.nextIndex = mutableIntState3;
        this.offsetIndex = mutableIntState4;
    }

    @Override
    public final Object invoke() {
        ProvidableCompositionLocal providableCompositionLocal = NovelScreensKt.LocalReaderColors;
        boolean booleanValue = ((Boolean) this.loadingState.getValue()).booleanValue();
        NovelViewModel novelViewModel = this.toastHandler;
        // The guard covers the whole body, so a tap during loading neither resets state nor shows
        // the message.
        if (!booleanValue) {
            // The resets run before the boundary check, so at chapter 0 the page index, the
            // dialogs and visibleFlag are still reset even though no chapter change follows.
            this.pageIndex.setIntValue(0);
            NovelScreensKt.resetDialogStates(this.scrollState, this.listState, this.selectionState);
            this.visibleFlag.setValue(Boolean.FALSE);
            int i = this.chapterIndex;
            // For example, chapterIndex 3 sets previousIndex to -1, nextIndex to 2 and offsetIndex
            // to 0. chapterIndex 0 takes the else branch and writes no index.
            if (i > 0) {
                this.previousIndex.setIntValue(-1);
                this.nextIndex.setIntValue(i - 1);
                this.offsetIndex.setIntValue(0);
            } else {
                novelViewModel.showAdMessage("已经是第一章");
            }
        }
        return Unit.INSTANCE;
    }
}
