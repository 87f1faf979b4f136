/*
 * Replays NovelScreensKt.searchRankBadge with a saved rank and a duration in milliseconds. It
 * passes the Composer from invoke and the saved change flags with bit 0 set, through
 * updateChangedFlags.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PairComposable implements Function2 {
    public final int $rank;
    public final long $durationMillis;
    public final int $$changed;

    public PairComposable(int i, long j, int i2) {
        this.$rank = i;
        this.$durationMillis = j;
        this.$$changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        NovelScreensKt.searchRankBadge(this.$rank, this.$durationMillis, it, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
