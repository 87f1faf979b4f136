/*
 * Suspend lambda that turns a playing flag into a media action. It reads the State once when it
 * runs and sends either a start or a stop action through HomeViewModel.sendMusicAction, without
 * suspending.
 */
package com.zq.zqbao.feature.question;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class PlaybackToggleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeViewModel viewModel;

    public final State playingState;

    public PlaybackToggleCoroutine(HomeViewModel homeViewModel, State state, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.playingState = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaybackToggleCoroutine(this.viewModel, this.playingState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaybackToggleCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A true value sends ACTION_START and a false value sends ACTION_STOP. A null value fails
        // on unboxing with NullPointerException before any action is sent.
        if (((Boolean) this.playingState.getValue()).booleanValue()) {
            this.viewModel.sendMusicAction("com.zq.zqbao.media.ACTION_START");
        } else {
            this.viewModel.sendMusicAction("com.zq.zqbao.media.ACTION_STOP");
        }
        return Unit.INSTANCE;
    }
}
