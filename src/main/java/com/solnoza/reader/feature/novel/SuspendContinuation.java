/*
 * Continuation for NovelScreensKt.forEachIndexedWithDelay, holding a key, an action, an iterator,
 * the current item and two numbers between resumptions.
 */
package com.solnoza.reader.feature.novel;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function3;

public final class SuspendContinuation extends ContinuationImpl {
    public int resultFlag;
    public String key;
    public Function3 action;
    public Iterator iterator;
    public String item;
    public float F$0;
    public int I$0;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlag |= Integer.MIN_VALUE;
        return NovelScreensKt.forEachIndexedWithDelay(null, null, 0.0f, null, this);
    }

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }
}
