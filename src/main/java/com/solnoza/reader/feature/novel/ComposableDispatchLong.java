/*
 * Redraws one of two composables that take a string and a long, picked by flag, passing the
 * captured changed mask with its lowest bit set.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zq.zqbao.feature.fuli.FuliScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatchLong implements Function2 {
    public final int flag;
    public final String third;
    public final long flag2;
    public final int changedFlags;

    /**
     * The two ints are easy to swap. The first, i, is the changed mask; the last, i2, selects the
     * callee.
     */
    public ComposableDispatchLong(int i, long j, String str, int i2) {
        this.flag = i2;
        this.third = str;
        this.flag2 = j;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.flag) {
            case 0:
                NovelScreensKt.homeModuleTitleWithBar(this.third, this.flag2, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Any flag other than 0 calls memberAmountText.
            default:
                FuliScreenKt.memberAmountText(this.third, this.flag2, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
