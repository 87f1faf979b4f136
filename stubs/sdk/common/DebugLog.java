// Stand-in for the GroMore GDT adapter's event builder (common.DebugLog.putEvent): puts an event code and its result class under the given keys.
package common;

import android.util.SparseArray;

public final class DebugLog {
    private DebugLog() {
    }

    public static void putEvent(int event, SparseArray params, int eventKey, int classKey, Class cls) {
        params.put(eventKey, event);
        params.put(classKey, cls);
    }
}
