/*
 * Suspension frame for WalkerDataSource.loadDiagnostics that keeps the source and a cached copy of
 * it. Resuming marks the label and re-enters loadDiagnostics with this frame.
 */
package com.zq.zqbao.feature.walker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WalkerDiagnosticsContinuation extends ContinuationImpl {
    public WalkerDataSource cachedSource; public final WalkerDataSource source; public Object result; public int label;
    public WalkerDiagnosticsContinuation(WalkerDataSource source, ContinuationImpl completion){super(completion); this.source=source;}
    public final Object invokeSuspend(Object result){this.result=result;this.label|=Integer.MIN_VALUE;return source.loadDiagnostics(null,this);}
}
