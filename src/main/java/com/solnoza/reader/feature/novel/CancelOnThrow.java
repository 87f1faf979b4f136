/*
 * Callback that takes a Throwable, marks the shared AtomicBoolean true, then cancels the held Job
 * with no cause. Both kind branches run the same steps, so kind does not change the outcome.
 */
package com.solnoza.reader.feature.novel;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelOnThrow implements Function1 {
    public final int kind;
    public final AtomicBoolean flag;
    public final kotlinx.coroutines.Job job;

    public CancelOnThrow(AtomicBoolean atomicBoolean, kotlinx.coroutines.Job job, int i) {
        this.kind = i;
        this.flag = atomicBoolean;
        this.job = job;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) obj;
                // The flag is set before cancel is called, in that order on the calling thread.
                this.flag.set(true);
                this.job.cancel(null);
                return Unit.INSTANCE;
            default:
                Throwable th2 = (Throwable) obj;
                this.flag.set(true);
                this.job.cancel(null);
                return Unit.INSTANCE;
        }
    }
}
