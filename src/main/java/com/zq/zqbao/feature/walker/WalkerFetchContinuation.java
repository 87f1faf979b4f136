/*
 * Suspension frame for StepSensorHub.fetchSteps. Resuming marks the label and calls fetchSteps
 * again with this frame.
 */
package com.zq.zqbao.feature.walker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WalkerFetchContinuation extends ContinuationImpl {
    public final StepSensorHub repository; public Object result; public int label;
    public WalkerFetchContinuation(StepSensorHub r, ContinuationImpl c) {super(c); repository=r;}
    public final Object invokeSuspend(Object result) { this.result=result; this.label|=Integer.MIN_VALUE; return repository.fetchSteps(null, this); }
}
