/*
 * Continuation for NovelRepository.getModuleStatus. When resumed, it records the value and calls
 * getModuleStatus again, passing itself.
 */
package com.solnoza.reader.feature.novel;

public final class ModuleStatusContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final NovelRepository source;
    public NovelRepository owner;
    public int state;
    public Object result;

    public ModuleStatusContinuation(NovelRepository novelRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.source = novelRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit of state and leaves its lower bits as they were before re-entering.
        state |= Integer.MIN_VALUE;
        return source.getModuleStatus(this);
    }
}
