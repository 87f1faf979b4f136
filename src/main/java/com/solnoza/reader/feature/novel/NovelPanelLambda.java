/*
 * A recompose callback that redraws one of several list sections from the items, the no-argument
 * click handler and the one-argument select handler it holds. The four-argument constructor fixes
 * mode 1, and the five-argument one takes the mode from the caller. Mode 0 draws
 * SearchHistorySection and mode 1 SearchHotSection. Modes 2 and 3 both draw
 * HomeReputationMasterpieceSection, and any other mode draws CaipuScreens.caipuPanel.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NovelPanelLambda implements Function2 {
    public final int mode;
    public final List items;
    public final Function0 onClick;
    public final Function1 onSelect;
    public final int changedFlags;

    public NovelPanelLambda(List items, Function0 onClick, Function1 onSelect, int changedFlags) {
        this.mode = 1;
        this.items = items;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int mode = this.mode;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        switch (mode) {
            case 0: {
                // Setting bit 0 forces the section to recompose rather than skip when its inputs
                // are unchanged.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                List items = this.items;
                Function1 onSelect = this.onSelect;
                NovelScreensKt.SearchHistorySection(items, this.onClick, onSelect, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1:
                // The flags are handled as in the other branches, with bit 0 set and
                // updateChangedFlags applied, only computed inline here.
                NovelScreensKt.SearchHotSection(this.items, this.onClick, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 2: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                List items = this.items;
                Function1 onSelect = this.onSelect;
                NovelScreensKt.HomeReputationMasterpieceSection(items, this.onClick, onSelect, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                List items = this.items;
                Function1 onSelect = this.onSelect;
                NovelScreensKt.HomeReputationMasterpieceSection(items, this.onClick, onSelect, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                List items = this.items;
                Function1 onSelect = this.onSelect;
                // This callee takes the flags and the composer first and the list and handlers
                // after, unlike the section calls above.
                com.zq.zqbao.feature.caipu.CaipuScreens.caipuPanel(updateChangedFlags, composer, items, this.onClick, onSelect);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Here the select handler comes before the click handler, the reverse of the four-argument
     * constructor. Both are function types, so a swap would fail only at the casts made by the
     * callee's own code.
     */
    public NovelPanelLambda(List items, Function1 onSelect, Function0 onClick, int changedFlags, int mode) {
        this.mode = mode;
        this.items = items;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }
}
