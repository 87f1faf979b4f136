/*
 * Suspension frame for StepSensorHub.resetSteps that keeps a key and a cached hub. Resuming marks
 * the label and re-enters resetSteps with this frame.
 */
package com.zq.zqbao.feature.walker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WalkerResetContinuation extends ContinuationImpl {
    public final StepSensorHub repository; public Object result; public String key; public StepSensorHub cachedRepository; public int label;
    public WalkerResetContinuation(StepSensorHub r, ContinuationImpl c) {super(c); repository=r;}
    public final Object invokeSuspend(Object result) { this.result=result; this.label|=Integer.MIN_VALUE; return repository.resetSteps(this); }
}
