/*
 * A Compose restart callback that calls detailSimilarBooks again with the captured book, list,
 * reward config and click handler, plus updated change flags. Both switch branches make the
 * identical call, so every kind value behaves the same.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recompose callback for detailSimilarBooks.
public final class NovelContentLambda implements Function2 {
    public final BookItem state;
    public final List items;
    /**
     * Passed through unchanged as the third argument of detailSimilarBooks.
     */
    public final NovelRewardConfig callbackData;
    public final Function1 onClick;
    public final int changedFlags;
    public final int kind;


    public NovelContentLambda(BookItem state, List items, NovelRewardConfig callbackData, Function1 onClick, int changedFlags, int kind) {
        this.kind = kind;
        this.state = state;
        this.items = items;
        this.callbackData = callbackData;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object value, Object value_2) {
        // kind does not change the outcome, because the default branch repeats case 0 exactly.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) value;
                ((Integer) value_2).intValue();
                // The low bit is set before updateChangedFlags, so changedFlags 2 becomes
                // updateChangedFlags(3).
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                NovelScreensKt.detailSimilarBooks(state, items, callbackData, onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) value;
                ((Integer) value_2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                NovelScreensKt.detailSimilarBooks(state, items, callbackData, onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

}
