/*
 * Runs cleanup when a disposable effect leaves composition, doing one of four jobs picked by
 * classId on the owner given to the constructor. It can call the Function1 held in a State with
 * false, invalidate a MineViewModel, stop the redbag rain view model's jobs and pause it, or clear
 * a game view model's JS helper. dispose casts owner without checking, so owner's type has to
 * match classId or a ClassCastException is thrown.
 */
package com.solnoza.reader.feature.novel;

import analytics.AnalyticsTracker;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;

import com.zq.zqbao.feature.caipumine.MineViewModel;
import com.zq.zqbao.feature.fuli.AdPhase;
import com.zq.zqbao.feature.fuli.RedbagRainExitCoroutine;
import com.zq.zqbao.feature.fuli.FuliRedbagRainViewModel;
import com.zq.zqbao.feature.fuli.RewardAdState;
import com.zq.zqbao.feature.game.GameWebViewViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class DisposeHandler implements DisposableEffectResult {
    // Selects which disposable effect this instance cleans up
    public final int classId;
    public final Object owner;

    public DisposeHandler(Object owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final void dispose() {
        int classId = this.classId;
        Object owner = this.owner;
        switch (classId) {
            case 0:
                ((Function1) ((State) owner).getValue()).invoke(Boolean.FALSE);
                return;
            case 1:
                ((MineViewModel) owner).invalidate();
                return;
            case 2:
                FuliRedbagRainViewModel redbagRainViewModel = (FuliRedbagRainViewModel) owner;
                // Each of the three jobs may be null, for example if it was never started, and
                // only the non-null ones are cancelled.
                Job job = redbagRainViewModel.countdownJob;
                if (job != null) {
                    job.cancel(null);
                }
                Job timerJob = redbagRainViewModel.timerJob;
                if (timerJob != null) {
                    timerJob.cancel(null);
                }
                Job exitJob = redbagRainViewModel.exitJob;
                if (exitJob != null) {
                    exitJob.cancel(null);
                }
                // autoStarted is reset on every dispose, whether or not the rain had started.
                redbagRainViewModel.autoStarted = false;
                // Marking the rain paused and not started before launching the exit coroutine
                // means a second dispose fails this check and cannot launch another exit.
                if (redbagRainViewModel.hasStarted && !redbagRainViewModel.paused) {
                    redbagRainViewModel.paused = true;
                    redbagRainViewModel.hasStarted = false;
                    MutableStateFlow mutableStateFlow = redbagRainViewModel.stateFlow;
                    AdPhase adPhase = ((RewardAdState) mutableStateFlow.getValue()).phase;
                    int collectedCoins = ((RewardAdState) mutableStateFlow.getValue()).collectedCoins;
                    // Both values are read from the current state. With 12 collected coins, the
                    // text ends in ",collectedCoins=12", and the phase is written using AdPhase's
                    // toString.
                    redbagRainViewModel.trackEvent(10039, "source=page_disappear,phase=" + adPhase + ",collectedCoins=" + collectedCoins);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(redbagRainViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RedbagRainExitCoroutine(redbagRainViewModel, null));
                    return;
                }
                return;
            default:
                // The event is tracked first, then the helper is cleared, and then bind is called
                // with "bind_js_helper".
                AnalyticsTracker.INSTANCE.track("game_reward_ad");
                GameWebViewViewModel gameStateHolder = (GameWebViewViewModel) owner;
                gameStateHolder.jsHelper = null;
                gameStateHolder.bind("bind_js_helper");
                return;
        }
    }
}
