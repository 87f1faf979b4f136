package com.zq.zqbao.feature.question;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;

public final class PlaybackToggleCoroutine extends S4.i implements Function2 {

    public final HomeViewModel viewModel;

    public final State playingState;

    public PlaybackToggleCoroutine(HomeViewModel homeViewModel, State state, Q4.f continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.playingState = state;
    }

    @Override
    public final Q4.f create(Object obj, Q4.f continuation) {
        return new PlaybackToggleCoroutine(this.viewModel, this.playingState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaybackToggleCoroutine) create((l5.w) obj, (Q4.f) obj2)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(obj);
        // A true playing state sends ACTION_START and anything else sends ACTION_STOP. The state
        // is read once per run, and a null value throws on booleanValue.
        if (((Boolean) this.playingState.getValue()).booleanValue()) {
            this.viewModel.sendMusicAction("com.zq.zqbao.media.ACTION_START");
        } else {
            this.viewModel.sendMusicAction("com.zq.zqbao.media.ACTION_STOP");
        }
        return M4.z.a;
    }
}
