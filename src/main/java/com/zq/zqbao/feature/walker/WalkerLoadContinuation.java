/*
 * Suspension frame for SensorServiceHolder.loadSensor that holds the owner and a cached copy.
 * Resuming marks the label and re-enters loadSensor.
 */
package com.zq.zqbao.feature.walker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WalkerLoadContinuation extends ContinuationImpl {
    public SensorServiceHolder cachedOwner; public final SensorServiceHolder owner; public Object result; public int label;
    public WalkerLoadContinuation(SensorServiceHolder o, ContinuationImpl c) {super(c); owner=o;}
    public final Object invokeSuspend(Object result) { this.result=result; this.label|=Integer.MIN_VALUE; return owner.loadSensor(this); }
}
