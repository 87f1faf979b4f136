package com.zq.zqbao.feature.caipu;

public final class PagedLoadContinuation extends S4.c_2 {
    public Object result;
    public int label;
    public final RewardState owner;

    public PagedLoadContinuation(RewardState owner, S4.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the low bits; e.g. label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        Object fetched = owner.fetchPage(null, null, 0, 0, false, this);
        // The suspension marker is returned as is, without wrapping.
        if (fetched == R4.a_2.COROUTINE_SUSPENDED) {
            return fetched;
        }
        // a finished call is handed back wrapped as a result value
        return new M4.l(fetched);
    }
}
