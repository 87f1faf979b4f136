/*
 * Suspension frame for StepSensorHub.pollSteps that keeps a key and a start time across the
 * suspension. Resuming marks the label and re-enters pollSteps.
 */
package com.zq.zqbao.feature.walker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WalkerPollContinuation extends ContinuationImpl {
    public final StepSensorHub repository; public Object result; public String key; public long startedAt; public int label;
    public WalkerPollContinuation(StepSensorHub r, ContinuationImpl c) {super(c); repository=r;}
    public final Object invokeSuspend(Object result) { this.result=result; this.label|=Integer.MIN_VALUE; return repository.pollSteps(null, 0L, null, this); }
}
