/*
 * Suspension frame for StepSensorHub.querySteps that keeps a key and a cached hub. Resuming marks
 * the label and re-enters querySteps with this frame.
 */
package com.zq.zqbao.feature.walker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WalkerQueryContinuation extends ContinuationImpl {
    public final StepSensorHub repository; public Object result; public String key; public StepSensorHub cachedRepository; public int label;
    public WalkerQueryContinuation(StepSensorHub r, ContinuationImpl c) {super(c); repository=r;}
    public final Object invokeSuspend(Object result) { this.result=result; this.label|=Integer.MIN_VALUE; return repository.querySteps(this); }
}
