/*
 * Holds the suspended locals of FuliViewModel.claimTaskReward next to the receiver p. These are a
 * task item, three strings, a flag, an int and an untyped value.
 */
package com.zq.zqbao.feature.fuli;

import com.zq.zqbao.data.remote.model.FuliTaskItem;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of FuliViewModel.claimTaskReward.
public final class FuliStaticContinuation extends ContinuationImpl {
    public boolean Z$0;
    public Object result;
    public int label;
    public FuliViewModel L$0;
    public FuliTaskItem L$1;
    public Object L$2;
    public String L$3;
    public String L$4;
    public String L$5;
    public int I$0;
    public final FuliViewModel p;

    public FuliStaticContinuation(final FuliViewModel $receiver, final ContinuationImpl p2) {
        super(p2);
        this.p = $receiver;
    }

    /**
     * Calls the static claimTaskReward again with null for its three other arguments. The real
     * state reaches the call through p and this object.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FuliViewModel.claimTaskReward(this.p, null, null, null, this);
    }
}
