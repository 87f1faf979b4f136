/*
 * A Compose restart callback for composables that take one payload and two floats. kind 0 casts
 * the payload to BookItem and restarts BookCoverMatchHeight; any other kind casts it to List and
 * restarts VipItemList.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zq.zqbao.feature.vip.VipComponentsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recompose callback; kind selects which composable is restarted.
public final class NovelValueLambda implements Function2 {
    /**
     * Typed Object, so the caller must supply a BookItem for kind 0 and a List for any other kind,
     * or the cast in invoke fails.
     */
    public final Object payload;
    public final float paddingStart;
    public final float paddingEnd;
    public final int changedFlags;
    public final int kind;

    /**
     * kind comes before payload in this argument list, unlike the field order.
     */
    public NovelValueLambda(float paddingStart, float paddingEnd, int changedFlags, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object value, Object value_2) {
        int kind = this.kind;
        Composer composer = (Composer) value;
        ((Integer) value_2).intValue();
        switch (kind) {
            case 0: {
                // changedFlags 0 becomes updateChangedFlags(1) here and in the default branch
                // alike.
                BookItem payload = (BookItem) this.payload;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                NovelScreensKt.BookCoverMatchHeight(payload, paddingStart, paddingEnd, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                List payload = (List) this.payload;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                VipComponentsKt.VipItemList(payload, paddingStart, paddingEnd, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

}
