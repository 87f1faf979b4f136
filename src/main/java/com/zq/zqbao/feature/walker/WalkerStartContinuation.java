/*
 * Suspension frame for StepSensorHub.startSteps that holds the hub and a cached copy. Resuming
 * marks the label and re-enters startSteps.
 */
package com.zq.zqbao.feature.walker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WalkerStartContinuation extends ContinuationImpl {
    public final StepSensorHub repository; public Object result; public StepSensorHub cachedRepository; public int label;
    public WalkerStartContinuation(StepSensorHub r, ContinuationImpl c) {super(c); repository=r;}
    public final Object invokeSuspend(Object result) { this.result=result; this.label|=Integer.MIN_VALUE; return repository.startSteps(this); }
}
