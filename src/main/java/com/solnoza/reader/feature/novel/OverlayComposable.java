/*
 * Re-invokes NovelScreensKt.ChapterCoinRewardEffectOverlay with the reward, colour, two offsets,
 * callback and modifier captured at construction. Each invoke passes on the saved flags with the
 * lowest bit set. All three switch branches make the same call, so the value of variant does not
 * change what is drawn.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OverlayComposable implements Function2 {
    public final int variant;
    public final ChapterCoinReward reward;
    /**
     * A colour kept in its packed long form, which the overlay takes directly.
     */
    public final long overlayColor;
    /**
     * The start and end points are kept boxed as Offset. getPackedValue turns each one back into
     * the long that packs its x and y floats, which is the form the overlay takes.
     */
    public final Offset startOffset;
    public final Offset endOffset;
    public final Function1 onChange;
    public final Modifier modifier;
    public final int flags;

    /**
     * Of the last two ints, i is stored in flags and i2 in variant. For example, (..., 5, 1) gives
     * flags 5 and variant 1.
     */
    public OverlayComposable(ChapterCoinReward chapterCoinReward, long j, Offset offset, Offset offset2, Function1 function1, Modifier modifier, int i, int i2) {
        this.variant = i2;
        this.reward = chapterCoinReward;
        this.overlayColor = j;
        this.startOffset = offset;
        this.endOffset = offset2;
        this.onChange = function1;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // ORing 1 into flags sets the force bit, so the overlay runs again instead of
                // skipping. For example, flags 4 becomes 5 before updateChangedFlags is applied.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Function1 function1 = this.onChange;
                Modifier modifier = this.modifier;
                NovelScreensKt.ChapterCoinRewardEffectOverlay(this.reward, this.overlayColor, this.startOffset.getPackedValue(), this.endOffset.getPackedValue(), function1, modifier, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Function1 function12 = this.onChange;
                Modifier modifier2 = this.modifier;
                NovelScreensKt.ChapterCoinRewardEffectOverlay(this.reward, this.overlayColor, this.startOffset.getPackedValue(), this.endOffset.getPackedValue(), function12, modifier2, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            }
            // Reached for any variant other than 0 or 1.
            default: {
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Function1 function13 = this.onChange;
                Modifier modifier3 = this.modifier;
                NovelScreensKt.ChapterCoinRewardEffectOverlay(this.reward, this.overlayColor, this.startOffset.getPackedValue(), this.endOffset.getPackedValue(), function13, modifier3, composer3, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            }
        }
    }
}
