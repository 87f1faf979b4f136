/*
 * Disposal result for a Compose DisposableEffect. Mode 0 hides the loading indicator registered
 * under "novel_reward_ad", and every other mode does nothing on dispose.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.DisposableEffectResult;

public final class RewardAdDisposable implements DisposableEffectResult {
    public final int mode;

    public RewardAdDisposable(int i) {
        this.mode = i;
    }

    @Override
    public final void dispose() {
        switch (this.mode) {
            case 0:
                loading.LoadingManager.INSTANCE.hideLoading("novel_reward_ad");
                return;
            default:
                return;
        }
    }
}
