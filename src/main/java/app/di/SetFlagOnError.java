/*
 * Function1 that sets a shared AtomicBoolean to true each time it is called. Every variant runs
 * the same code, so variant never changes the effect. The flag is never cleared here; once set it
 * stays true for any holder that shares the same AtomicBoolean.
 */
package app.di;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/** Sets the shared flag whenever it is invoked with a throwable argument. */
public final class SetFlagOnError implements Function1 {

    /**
     * Any int is accepted; values 0 to 13 and all other values reach identical code.
     */
    public final int variant;

    /**
     * Shared with the creator; because it is atomic, a set from any thread is visible to readers
     * on other threads.
     */
    public final AtomicBoolean flag;

    public SetFlagOnError(int i, AtomicBoolean atomicBoolean) {
        this.variant = i;
        this.flag = atomicBoolean;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                Throwable error = (Throwable) obj;
                // Setting an already true flag is harmless, so repeated errors give the same
                // result as one error.
                this.flag.set(true);
                return Unit.INSTANCE;
            }
            case 1: {
                Throwable error = (Throwable) obj;
                this.flag.set(true);
                return Unit.INSTANCE;
            }
            case 2: {
                Throwable error = (Throwable) obj;
                this.flag.set(true);
                return Unit.INSTANCE;
            }
            case 3: {
                Throwable error = (Throwable) obj;
                this.flag.set(true);
                return Unit.INSTANCE;
            }
            case 4: {
                Throwable error = (Throwable) obj;
                this.flag.set(true);
                return Unit.INSTANCE;
            }
            case 5: {
                Throwable error = (Throwable) obj;
                this.flag.set(true);
                return Unit.INSTANCE;
            }
            case 6: {
                Throwable error = (Throwable) obj;
                this.flag.set(true);
                return Unit.INSTANCE;
            }
            case 7: {
                Throwable error = (Throwable) obj;
                this.flag.set(true);
                return Unit.INSTANCE;
            }
            case 8: {
                Throwable error = (Throwable) obj;
                this.flag.set(true);
                return Unit.INSTANCE;
            }
            case 9: {
                Throwable error = (Throwable) obj;
                this.flag.set(true);
                return Unit.INSTANCE;
            }
            case 10: {
                Throwable error = (Throwable) obj;
                this.flag.set(true);
                return Unit.INSTANCE;
            }
            case 11: {
                Throwable error = (Throwable) obj;
                this.flag.set(true);
                return Unit.INSTANCE;
            }
            case 12: {
                Throwable error = (Throwable) obj;
                this.flag.set(true);
                return Unit.INSTANCE;
            }
            case 13: {
                Throwable error = (Throwable) obj;
                this.flag.set(true);
                return Unit.INSTANCE;
            }
            default: {
                Throwable error = (Throwable) obj;
                this.flag.set(true);
                return Unit.INSTANCE;
            }
        }
    }
}
