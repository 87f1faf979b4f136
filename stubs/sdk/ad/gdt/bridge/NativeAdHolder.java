// Stand-in for the GroMore GDT adapter's native ad holder (ad.gdt.bridge.NativeAdHolder): the mediation callback its events go to.
package ad.gdt.bridge;

import android.util.SparseArray;

import java.util.function.Function;

import common.DebugLog;

public class NativeAdHolder {
    public Function eventCallback;

    public void notifyClicked() {
        if (eventCallback != null) {
            SparseArray params = new SparseArray();
            DebugLog.putEvent(60008, params, -99999987, -99999985, Void.class);
            eventCallback.apply(params);
        }
    }
}
