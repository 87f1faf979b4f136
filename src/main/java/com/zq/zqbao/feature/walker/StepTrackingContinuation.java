/*
 * Saved frame for a suspended WalkerStepTrackingService.uploadSteps call. It keeps the service, a
 * StepEventRecord, a cached service, the last result and the label across the suspension.
 */
package com.zq.zqbao.feature.walker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepTrackingContinuation extends ContinuationImpl {
    public final WalkerStepTrackingService service; public Object result; public StepEventRecord state; public WalkerStepTrackingService cachedService; public int label;
    public StepTrackingContinuation(WalkerStepTrackingService s, ContinuationImpl c) {
        super(c); this.service = s;
    }
    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label tells uploadSteps that this frame is resuming rather than starting
        // a new call.
        this.label |= Integer.MIN_VALUE;
        boolean value = WalkerStepTrackingService.DEBUG_ENABLED;
        return service.uploadSteps(null, null, null, this);
    }
}
