/*
 * Resumes the static FuliAccountDetailViewModel.loadData by handing it the view model p together
 * with this object as its continuation.
 */
package com.zq.zqbao.feature.fuli;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of FuliAccountDetailViewModel.loadData.
public final class CoroutineResultWrapperA extends ContinuationImpl {
    public FuliAccountDetailViewModel L$0;
    public Object result;
    public int label;
    public final FuliAccountDetailViewModel p;

    public CoroutineResultWrapperA(FuliAccountDetailViewModel $receiver, ContinuationImpl $completion) {
        super($completion);
        this.p = $receiver;
    }

    /**
     * Saves the incoming result and sets the sign bit of label before calling loadData again.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FuliAccountDetailViewModel.loadData(this.p, this);
    }
}
