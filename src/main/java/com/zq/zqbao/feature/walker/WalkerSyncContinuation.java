/*
 * Suspension frame for SensorServiceHolder.syncSensor that keeps a key and a cached owner.
 * Resuming marks the label and re-enters syncSensor with this frame.
 */
package com.zq.zqbao.feature.walker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WalkerSyncContinuation extends ContinuationImpl {
    public SensorServiceHolder cachedOwner; public String key; public final SensorServiceHolder owner; public Object result; public int label;
    public WalkerSyncContinuation(SensorServiceHolder o, ContinuationImpl c) {super(c); owner=o;}
    public final Object invokeSuspend(Object result) { this.result=result; this.label|=Integer.MIN_VALUE; return owner.syncSensor(this); }
}
