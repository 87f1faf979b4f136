/*
 * Restart lambda for composables that take one object and three float dimensions. Kind 0 redraws
 * NovelScreensKt.bookCover and any other kind redraws AgentScreenKt.privilegeItemRow, both with
 * the mask saved from the first call.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zq.zqbao.data.remote.model.AgentPrivilegeItem;
import com.zq.zqbao.feature.agent.AgentScreenKt;

import kotlin.jvm.functions.Function2;

public final class WrappedComposable implements Function2 {
    /**
     * target is cast to BookItem for kind 0 and to AgentPrivilegeItem otherwise. A target of the
     * wrong type throws ClassCastException when Compose restarts the lambda, while null passes
     * either cast.
     */
    public final Object target;
    public final float firstDimension;
    public final float secondDimension;

    public final float thirdDimension;
    public final int changedBits;

    public final int kind;

    public WrappedComposable(Object target, float firstDimension, float secondDimension, float thirdDimension, int changedBits, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstDimension = firstDimension;
        this.secondDimension = secondDimension;

        this.thirdDimension = thirdDimension;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is set on the saved mask before updateChangedFlags. The changed value passed in is
        // only unboxed, never used.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        return switch (kind) {
            case 0 -> {
                NovelScreensKt.bookCover((BookItem) target, firstDimension, secondDimension, thirdDimension, composer, changedFlags);
                yield kotlin.Unit.INSTANCE;
            }
            default -> {
                AgentScreenKt.privilegeItemRow((AgentPrivilegeItem) target, firstDimension, secondDimension, thirdDimension, composer, changedFlags);
                yield kotlin.Unit.INSTANCE;
            }
        };
    }
}
