/*
 * Action that clears a shared flag and then hands the end-of-chapter work to
 * NovelScreensKt.onChapterEnd. It forwards 13 captured values: the booleans and ints as they were
 * at construction, and the MutableState and MutableIntState holders, which stay live.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final MutableState clearedFlag;
    public final boolean enabled;
    public final NovelViewModel toastHandler;
    public final BookItem item;
    public final int index;
    public final boolean loading;
    /**
     * The list is forwarded as the same reference, so any later change made to it through another
     * reference is what onChapterEnd sees.
     */
    public final List items;
    public final MutableState resultState;
    public final MutableIntState pageIndex;
    public final MutableIntState scrollIndex;
    public final int count;
    public final boolean flag;
    public final Function0 onDone;
    public final MutableState errorState;

    public ResetStateAction(MutableState mutableState, boolean z, NovelViewModel novelViewModel, BookItem bookItem, int i, boolean z2, List list, MutableState mutableState2, MutableIntState mutableIntState, MutableIntState mutableIntState2, int i2, boolean z3, Function0 function0, MutableState mutableState3) {
        this.clearedFlag = mutableState;
        this.enabled = z;
        this.toastHandler = novelViewModel;
        this.item = bookItem;
        this.index = i;
        this.loading = z2;
        this.items = list;
        this.resultState = mutableState2;
        this.pageIndex = mutableIntState;
        this.scrollIndex = mutableIntState2;
        this.count = i2;
        this.flag = z3;
        this.onDone = function0;
        this.errorState = mutableState3;
    }

    @Override
    public final Object invoke() {
        // The flag is cleared before the call, so it is already false when onChapterEnd runs, and
        // it stays false even if that call throws.
        this.clearedFlag.setValue(Boolean.FALSE);
        NovelViewModel novelViewModel = this.toastHandler;
        BookItem bookItem = this.item;
        List list = this.items;
        MutableState mutableState = this.resultState;
        MutableIntState mutableIntState = this.pageIndex;
        MutableState mutableState2 = this.errorState;
        // The arguments follow onChapterEnd's order rather than the field order: scrollIndex,
        // count and flag come after pageIndex, and errorState comes last, after onDone.
        NovelScreensKt.onChapterEnd(this.enabled, novelViewModel, bookItem, this.index, this.loading, list, mutableState, mutableIntState, this.scrollIndex, this.count, this.flag, this.onDone, mutableState2);
        return Unit.INSTANCE;
    }
}
