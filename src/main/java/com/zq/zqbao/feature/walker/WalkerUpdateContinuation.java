/*
 * Suspension frame for StepSensorHub.updateSteps. Resuming marks the label and calls updateSteps
 * again with a null argument and this frame.
 */
package com.zq.zqbao.feature.walker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WalkerUpdateContinuation extends ContinuationImpl {
    public final StepSensorHub repository; public Object result; public int label;
    public WalkerUpdateContinuation(StepSensorHub r, ContinuationImpl c) {super(c); repository=r;}
    public final Object invokeSuspend(Object result) { this.result=result; this.label|=Integer.MIN_VALUE; return repository.updateSteps(null, this); }
}
