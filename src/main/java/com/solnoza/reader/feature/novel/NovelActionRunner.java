/*
 * A no-argument action that passes its captured view model, book item, index, flag, count and
 * three MutableStates to NovelScreensKt.toggleReaderMenu each time it runs. The plain values are
 * fixed at construction; only what the MutableStates hold can change between calls.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class NovelActionRunner implements Function0 {
    public final NovelViewModel state;
    public final BookItem config;
    public final int index;
    public final boolean flag;
    public final int count;
    public final MutableState pageState;
    public final MutableState titleState;
    public final MutableState visibleState;

    public NovelActionRunner(
            NovelViewModel state,
            BookItem config,
            int index,
            boolean flag,
            int count,
            MutableState pageState,
            MutableState titleState,
            MutableState visibleState) {
        this.state = state;
        this.config = config;
        this.index = index;
        this.flag = flag;
        this.count = count;
        this.pageState = pageState;
        this.titleState = titleState;
        this.visibleState = visibleState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Arguments go in the same order the constructor took them. Nothing comes back from this
        // call, and Unit is returned.
        NovelScreensKt.toggleReaderMenu(
                this.state,
                this.config,
                this.index,
                this.flag,
                this.count,
                this.pageState,
                this.titleState,
                this.visibleState);
        return kotlin.Unit.INSTANCE;
    }
}
