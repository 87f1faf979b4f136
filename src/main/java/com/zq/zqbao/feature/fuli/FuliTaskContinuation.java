/*
 * Saves the suspended locals of FuliViewModel.showTaskReward so that the call can resume. They
 * include a task item, a reward preload result, three boolean flags and three ints.
 */
package com.zq.zqbao.feature.fuli;

import com.zq.zqbao.data.remote.model.FuliTaskItem;

import app.ad.RewardPreloadResult;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of FuliViewModel.showTaskReward.
public final class FuliTaskContinuation extends ContinuationImpl {
    public int I$0;
    public boolean Z$0;
    public boolean Z$1;
    public boolean Z$2;
    public Object result;
    public int label;
    public FuliViewModel L$0;
    public FuliTaskItem L$1;
    public Object L$2;
    public String L$3;
    public RewardPreloadResult L$4;
    public int I$1;
    public int I$2;
    public final FuliViewModel p;

    public FuliTaskContinuation(FuliViewModel $receiver, ContinuationImpl $completion) {
        super($completion);
        this.p = $receiver;
    }

    /**
     * Stores the result and sets the top bit of label. It then calls showTaskReward with null, 0
     * or false in all twelve arguments between p and this object.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FuliViewModel.showTaskReward(this.p, null, null, null, null, 0, null, 0, false, false, false, null, null, this);
    }
}
