/*
 * A Compose restart callback for composables that take one BookItem and one no-argument callback.
 * kind 0 restarts ReputationFeaturedCard, kind 1 restarts HomeTopRecommendFeaturedItem, and any
 * other kind restarts SearchBookRow. Each branch passes the updated change flags along.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose callback; kind selects which composable is restarted.
public final class NovelActionLambda implements Function2 {
    public final BookItem state;
    /**
     * Passed as the second argument to whichever composable kind picks; nothing in this class
     * invokes it.
     */
    public final Function0 onDismiss;
    public final int changedFlags;
    public final int kind;


    public NovelActionLambda(BookItem state, Function0 onDismiss, int changedFlags, int kind) {
        this.kind = kind;
        this.state = state;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object value, Object value_2) {
        int kind = this.kind;
        // The Integer argument is unboxed only as a type and null check, and its value is
        // discarded.
        Composer composer = (Composer) value;
        ((Integer) value_2).intValue();
        switch (kind) {
            case 0: {
                // Every branch updates the flags the same way, so changedFlags 6 becomes
                // updateChangedFlags(7).
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                NovelScreensKt.ReputationFeaturedCard(state, onDismiss, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                NovelScreensKt.HomeTopRecommendFeaturedItem(state, onDismiss, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                NovelScreensKt.SearchBookRow(state, onDismiss, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
