/*
 * Suspension frame for StepSensorHub.closeSteps that keeps the hub and a cached copy of it.
 * Resuming flags the label and calls closeSteps again with this frame.
 */
package com.zq.zqbao.feature.walker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WalkerCloseContinuation extends ContinuationImpl {
    public final StepSensorHub repository; public Object result; public StepSensorHub cachedRepository; public int label;
    public WalkerCloseContinuation(StepSensorHub r, ContinuationImpl c) {super(c); repository=r;}
    public final Object invokeSuspend(Object result) { this.result=result; this.label|=Integer.MIN_VALUE; return repository.closeSteps(this); }
}
