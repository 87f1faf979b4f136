/*
 * Zero-argument action that passes all the reader state it holds to NovelScreensKt.onReaderExit.
 * The kind-0 branch and the default branch make the identical call, so kind never changes the
 * outcome.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class DelegatingAction implements Function0 {

    public final int kind;
    public final NovelViewModel controller;
    public final BookItem chapters;
    public final int index;
    public final boolean flag;
    public final int count;
    public final boolean enabled;
    public final Function0 onAction;
    public final MutableState visible;

    /**
     * The last constructor argument becomes kind. The two ints and two booleans before it are easy
     * to swap, and the compiler would not notice.
     */
    public DelegatingAction(NovelViewModel novelViewModel, BookItem bookItem, int i, boolean z, int i2, boolean z2, Function0 function0, MutableState mutableState, int i3) {
        this.kind = i3;
        this.controller = novelViewModel;
        this.chapters = bookItem;
        this.index = i;
        this.flag = z;
        this.count = i2;
        this.enabled = z2;
        this.onAction = function0;
        this.visible = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Arguments go to onReaderExit in field order, so any change to the callee's
                // parameters must be mirrored in both branches.
                NovelScreensKt.onReaderExit(this.controller, this.chapters, this.index, this.flag, this.count, this.enabled, this.onAction, this.visible);
                return kotlin.Unit.INSTANCE;
            default:
                NovelScreensKt.onReaderExit(this.controller, this.chapters, this.index, this.flag, this.count, this.enabled, this.onAction, this.visible);
                return kotlin.Unit.INSTANCE;
        }
    }
}
