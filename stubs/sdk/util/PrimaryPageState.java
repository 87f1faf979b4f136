// Stand-in for the GroMore GDT adapter's thread check (util.PrimaryPageState): logs an ad created off the mediation thread.
package util;

import android.content.Context;
import android.util.Log;

public final class PrimaryPageState {
    private PrimaryPageState() {
    }

    public static void reportNonMainThread(String className, Context context) {
        Log.w("GdtAdapter", className + " created on " + Thread.currentThread().getName());
    }
}
