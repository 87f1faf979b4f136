/*
 * Restart callback that replays BookSection.showMineRing with the stored progress, stroke index
 * and changed flags each time Compose reruns its scope.
 */
package com.zq.zqbao.feature.mine;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class MineRingComposable implements Function2 {

    public final int strokeIndex;

    public final float progress;

    public final int changedFlags;

    /**
     * The constructor takes progress before strokeIndex, but showMineRing receives progress, then
     * the Composer, then strokeIndex.
     */
    public MineRingComposable(
            float progress,
            int strokeIndex,
            int i) {
        this.strokeIndex = strokeIndex;
        this.progress = progress;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        BookSection.showMineRing(this.progress, composer, this.strokeIndex, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
