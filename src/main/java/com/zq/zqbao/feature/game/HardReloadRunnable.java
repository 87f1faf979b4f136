/*
 * Reloads the game WebView at most once for the life of the shared retry counter. The first run
 * bumps the retry count, clears the reward-ad tracking state, hides the error, shows loading,
 * clears the stored error url and error, drops and rebinds the view model's JS helper, and finally
 * increments the generation counter. Later runs, with retryCount at 1 or more, only turn loading
 * off. All the states are owned by the caller and passed in at construction.
 */
package com.zq.zqbao.feature.game;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import analytics.TalkingDataUtil;
import kotlin.jvm.internal.Intrinsics;

public final class HardReloadRunnable implements Runnable {
    public final String $source;
    public final GameWebViewViewModel viewModel;
    public final MutableIntState $retryCount$delegate;
    public final MutableIntState $generation$delegate;
    public final MutableState $isLoading$delegate;
    public final MutableState $showError$delegate;
    public final MutableState $lastErrorUrl$delegate;
    public final MutableState $loadError$delegate;

    public HardReloadRunnable(final String source, final GameWebViewViewModel viewModel, final MutableIntState retryCount$delegate, final MutableIntState generation$delegate, final MutableState isLoading$delegate, final MutableState showError$delegate, final MutableState lastErrorUrl$delegate, final MutableState loadError$delegate) {
        this.$source = source;
        this.viewModel = viewModel;
        this.$retryCount$delegate = retryCount$delegate;
        this.$generation$delegate = generation$delegate;
        this.$isLoading$delegate = isLoading$delegate;
        this.$showError$delegate = showError$delegate;
        this.$lastErrorUrl$delegate = lastErrorUrl$delegate;
        this.$loadError$delegate = loadError$delegate;
    }

    @Override
    public final void run() {
        // This makes the reload one-shot: at retryCount 0 it runs and sets the count to 1, and a
        // second call sees 1 and only clears isLoading.
        if (this.$retryCount$delegate.getIntValue() >= 1) {
            // The built text is passed to checkNotNullParameter only, and nothing here prints it.
            Intrinsics.checkNotNullParameter("hard reload ignored after retry: source=" + this.$source + ", generation="
                    + this.$generation$delegate.getIntValue(), "message");
            this.$isLoading$delegate.setValue(false);
        } else {
            Intrinsics.checkNotNullParameter("hard reload WebView: source=" + this.$source + ", generation="
                    + this.$generation$delegate.getIntValue(), "message");
            MutableIntState retryCount$delegate = this.$retryCount$delegate;
            retryCount$delegate.setIntValue(retryCount$delegate.getIntValue() + 1);
            // Clears the game_reward_ad key, the same key RewardAdLogEffect records with
            // trackState.
            TalkingDataUtil.INSTANCE.clearState("game_reward_ad");
            this.$showError$delegate.setValue(false);
            this.$isLoading$delegate.setValue(true);
            this.$lastErrorUrl$delegate.setValue(null);
            this.$loadError$delegate.setValue(null);
            final GameWebViewViewModel viewModel = this.viewModel;
            // jsHelper is cleared on the view model before bindJsHelperIfNeeded runs, so the bind
            // call starts with no helper set.
            viewModel.jsHelper = null;
            viewModel.bindJsHelperIfNeeded("bind_js_helper");
            final MutableIntState generation$delegate = this.$generation$delegate;
            // Generation is bumped last, after the error, loading and helper state have been
            // reset.
            generation$delegate.setIntValue(generation$delegate.getIntValue() + 1);
        }
    }
}
