// Stand-in for the Android_CN_OAID vendor lookups (com.github.gzuliyujiang.oaid.DeviceID): a device with no OAID service, so each lookup calls back its error.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    private DeviceID() {
    }

    public static void getByManufacturer(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported"));
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported"));
    }
}
