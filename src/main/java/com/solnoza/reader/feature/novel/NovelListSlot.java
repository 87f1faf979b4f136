/*
 * Calls NovelScreensKt.BookshelfRecommendList again as a (Composer, Int) function, using arguments
 * captured at construction: items, reward config, flag, feed ad state, two content slots and a
 * click callback. The kind passed in selects a branch, but both branches make the identical call
 * with identical arguments, so the output does not depend on kind.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class NovelListSlot implements Function2 {
    public final int kind;
    public final List items;
    public final NovelRewardConfig style;
    public final boolean flag;
    public final NovelGoodBooksFeedAdUiState state;
    public final Function3 itemContent;
    public final Function3 headerContent;
    public final Function1 onItemClick;
    /**
     * These flags are recorded when the slot is built. invoke ignores the caller's flags and
     * passes changed | 1 through updateChangedFlags; for example, 0 becomes 1 before the update.
     */
    public final int changed;

    /**
     * kind is the last parameter, right after changed. Both are plain ints, so swapping them at a
     * call site still compiles.
     */
    public NovelListSlot(List items, NovelRewardConfig style, boolean flag, NovelGoodBooksFeedAdUiState state, Function3 itemContent, Function3 headerContent, Function1 onItemClick, int changed, int kind) {
        this.kind = kind;
        this.items = items;
        this.style = style;
        this.flag = flag;
        this.state = state;
        this.itemContent = itemContent;
        this.headerContent = headerContent;
        this.onItemClick = onItemClick;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // changedArg is read only for its cast; the stored flags drive the call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                boolean flag = this.flag;
                NovelScreensKt.BookshelfRecommendList(this.items, this.style, flag, this.state, this.itemContent, this.headerContent, this.onItemClick, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                boolean flag = this.flag;
                NovelScreensKt.BookshelfRecommendList(this.items, this.style, flag, this.state, this.itemContent, this.headerContent, this.onItemClick, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
