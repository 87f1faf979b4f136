/*
 * On resume, invokeSuspend stores the resumed value in result, sets the sign bit of labelBits and
 * calls fetch again with this object. The stateHolder and helper fields are left for fetch to fill
 * and read between suspensions.
 */
package com.zq.zqbao.feature.agent;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * AgentWalletViewModel.fetch 挂起调用的续体
 */
public final class ViewModelContinuation extends ContinuationImpl {
    public AgentWalletViewModel stateHolder;
    public AgentSession helper;
    public int labelBits;
    public final /* synthetic */ AgentWalletViewModel outer;
    public Object result;

    public ViewModelContinuation(AgentWalletViewModel agentViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.outer = agentViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE sets only the top bit, leaving the lower bits of labelBits as they
        // were.
        this.labelBits |= Integer.MIN_VALUE;
        return AgentWalletViewModel.fetch(this.outer, this);
    }
}
