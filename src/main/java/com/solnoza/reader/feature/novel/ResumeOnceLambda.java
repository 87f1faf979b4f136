/*
 * Callbacks that complete a suspended CancellableContinuation. The AtomicBoolean may be shared by
 * several of them, and compareAndSet lets only the first call that flips it resume. mode chooses
 * the value: 0 resumes with Unit, 2 with TRUE, and 1, 3 and any other mode with the Boolean that
 * was received.
 */
package com.solnoza.reader.feature.novel;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Resumes the continuation at most once, guarded by the shared flag.
 */
public final class ResumeOnceLambda implements Function1 {
    public final int mode;
    /**
     * Several instances can share this flag. For example, if two of them hold it and the first is
     * invoked with false in mode 1, the continuation resumes with false and a later call with true
     * does nothing.
     */
    public final AtomicBoolean firedFlag;
    public final CancellableContinuation continuation;

    public ResumeOnceLambda(AtomicBoolean atomicBoolean, CancellableContinuation cancellableContinuation, int i) {
        this.mode = i;
        this.firedFlag = atomicBoolean;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.mode) {
            case 0: {
                ((Boolean) arg).getClass();
                // The flag is set before the isActive check. A call that arrives after
                // cancellation uses up the flag without resuming, and every later call is ignored.
                if (this.firedFlag.compareAndSet(false, true)) {
                    CancellableContinuation cancellableContinuation = this.continuation;
                    if (cancellableContinuation.isActive()) {
                        // A plain value passed to resumeWith resumes normally, so the suspended
                        // caller receives Unit.
                        cancellableContinuation.resumeWith(Unit.INSTANCE);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ((Boolean) arg).booleanValue();
                if (this.firedFlag.compareAndSet(false, true)) {
                    CancellableContinuation cancellableContinuation2 = this.continuation;
                    if (cancellableContinuation2.isActive()) {
                        cancellableContinuation2.resumeWith(arg);
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ((Boolean) arg).getClass();
                if (this.firedFlag.compareAndSet(false, true)) {
                    CancellableContinuation cancellableContinuation3 = this.continuation;
                    if (cancellableContinuation3.isActive()) {
                        // This branch resumes with TRUE whatever Boolean arrived, so an input of
                        // false still resumes with true.
                        cancellableContinuation3.resumeWith(Boolean.TRUE);
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ((Boolean) arg).booleanValue();
                if (this.firedFlag.compareAndSet(false, true)) {
                    CancellableContinuation cancellableContinuation4 = this.continuation;
                    if (cancellableContinuation4.isActive()) {
                        cancellableContinuation4.resumeWith(arg);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                ((Boolean) arg).getClass();
                if (this.firedFlag.compareAndSet(false, true)) {
                    CancellableContinuation cancellableContinuation5 = this.continuation;
                    if (cancellableContinuation5.isActive()) {
                        cancellableContinuation5.resumeWith(arg);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
