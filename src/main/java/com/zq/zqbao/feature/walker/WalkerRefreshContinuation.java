/*
 * Suspension frame for SensorServiceHolder.refreshSensor that keeps a key and a cached owner.
 * Resuming marks the label and re-enters refreshSensor with this frame.
 */
package com.zq.zqbao.feature.walker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WalkerRefreshContinuation extends ContinuationImpl {
    public SensorServiceHolder cachedOwner; public String key; public final SensorServiceHolder owner; public Object result; public int label;
    public WalkerRefreshContinuation(SensorServiceHolder o, ContinuationImpl c) {super(c); owner=o;}
    public final Object invokeSuspend(Object result) { this.result=result; this.label|=Integer.MIN_VALUE; return owner.refreshSensor(this); }
}
