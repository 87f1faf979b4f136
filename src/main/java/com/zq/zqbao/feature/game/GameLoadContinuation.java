/*
 * Saved frame for the suspending GameViewModel.loadCategories: on resume it keeps the result, sets
 * the top bit of label, and calls loadCategories again with its view model and itself.
 */
package com.zq.zqbao.feature.game;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GameLoadContinuation extends ContinuationImpl {
    public GameViewModel L$0;
    public Object result;
    public int label;
    public final GameViewModel $receiver;

    public GameLoadContinuation(final GameViewModel gameViewModel, final ContinuationImpl continuation) {
        super(continuation);
        this.$receiver = gameViewModel;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Integer.MIN_VALUE sets only bit 31, leaving the low bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return GameViewModel.loadCategories(this.$receiver, this);
    }
}
