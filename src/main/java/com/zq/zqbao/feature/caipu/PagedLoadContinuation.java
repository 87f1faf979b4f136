/*
 * Continuation for RewardState.fetchPage. On resume it saves the result, flags its label and calls
 * fetchPage again with itself.
 */
package com.zq.zqbao.feature.caipu;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class PagedLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RewardState owner;

    public PagedLoadContinuation(RewardState owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the lower bits; for example, a label of 1 becomes
        // Integer.MIN_VALUE | 1.
        this.label |= Integer.MIN_VALUE;
        Object fetched = owner.fetchPage(null, null, 0, 0, false, this);
        // If fetchPage suspends again, the suspended marker is returned as is, so the caller
        // suspends too.
        if (fetched == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetched;
        }
        // a finished call is handed back wrapped as a result value
        return ResultBoxing.box(fetched);
    }
}
