/*
 * Saved frame for a suspended WalkerStepTrackingService.bindOpenIdCheckingResponse call. It holds
 * the service, cached key, value and service slots, the last result and the label.
 */
package com.zq.zqbao.feature.walker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepTrackingBindContinuation extends ContinuationImpl {
    public String cachedKey, cachedValue; public WalkerStepTrackingService cachedService; public final WalkerStepTrackingService service; public Object result; public int label;
    public StepTrackingBindContinuation(WalkerStepTrackingService s, ContinuationImpl c) {
        super(c); this.service = s;
    }
    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this frame as resumed, so the method continues from label
        // instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return WalkerStepTrackingService.bindOpenIdCheckingResponse(service, null, this);
    }
}
