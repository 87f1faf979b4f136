/*
 * A recompose callback that redraws SearchRankingCarousel from the two lists, click handler and
 * modifier it captured. Every mode takes the same path. The stored changed flags get bit 0 set and
 * pass through updateChangedFlags, and then the carousel is called with the given composer.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NovelListLambda implements Function2 {
    public final int mode;
    public final List items;
    public final List secondaryItems;
    public final Function1 onClick;
    public final Modifier modifier;
    public final int changedFlags;

    /**
     * mode is stored as given and only chooses a switch branch. Every value, including ones other
     * than 0, draws the same carousel with the same arguments.
     */
    public NovelListLambda(List items, List secondaryItems, Function1 onClick, Modifier modifier, int changedFlags, int mode) {
        this.mode = mode;
        this.items = items;
        this.secondaryItems = secondaryItems;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // Bit 0 forces the carousel to recompose rather than skip on unchanged inputs.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function1 onClick = this.onClick;
                Modifier modifier = this.modifier;
                NovelScreensKt.SearchRankingCarousel(this.items, this.secondaryItems, onClick, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function1 onClick = this.onClick;
                Modifier modifier = this.modifier;
                NovelScreensKt.SearchRankingCarousel(this.items, this.secondaryItems, onClick, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
