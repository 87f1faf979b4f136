/*
 * A recompose callback that redraws one of two rank composables from the items, colour value and
 * click handler it holds. The constructor used fixes the mode. The one taking the colour first
 * sets mode 0, which draws SearchBookRankCard. The one taking the list first sets mode 1, which
 * draws BookRankList.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NovelItemsLambda implements Function2 {
    public final int mode;
    public final long colorValue;
    public final List items;
    public final Function1 onClick;
    public final int changedFlags;

    public NovelItemsLambda(long colorValue, List items, Function1 onClick, int changedFlags) {
        this.mode = 0;
        this.colorValue = colorValue;
        this.items = items;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // mode selects which composable is recomposed
        switch (mode) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // Setting bit 0 forces the composable to recompose instead of skipping on
                // unchanged inputs. updateChangedFlags then adjusts the remaining bits for this
                // new call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                List items = this.items;
                Function1 onClick = this.onClick;
                NovelScreensKt.SearchBookRankCard(items, this.colorValue, onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Any mode other than 0 lands here. Since the only two constructors set 0 or 1, that
            // means only mode 1.
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                List items = this.items;
                NovelScreensKt.BookRankList(items, this.colorValue, this.onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    public NovelItemsLambda(List items, long colorValue, Function1 onClick, int changedFlags) {
        this.mode = 1;
        this.items = items;
        this.colorValue = colorValue;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }
}
