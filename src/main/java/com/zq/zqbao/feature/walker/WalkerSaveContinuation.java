/*
 * Suspension frame for SensorServiceHolder.saveSensor that holds the owner and a cached copy.
 * Resuming marks the label and re-enters saveSensor.
 */
package com.zq.zqbao.feature.walker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WalkerSaveContinuation extends ContinuationImpl {
    public SensorServiceHolder cachedOwner; public final SensorServiceHolder owner; public Object result; public int label;
    public WalkerSaveContinuation(SensorServiceHolder o, ContinuationImpl c) {super(c); owner=o;}
    public final Object invokeSuspend(Object result) { this.result=result; this.label|=Integer.MIN_VALUE; return owner.saveSensor(this); }
}
