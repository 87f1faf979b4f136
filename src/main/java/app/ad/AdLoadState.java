/*
 * Holds process-wide load state: an atomic in-progress flag that starts false, and a volatile weak
 * reference that starts null.
 */
package app.ad;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdLoadState {
    public static final AtomicBoolean inProgress = new AtomicBoolean(false);

    public static volatile WeakReference weakRef;
}
