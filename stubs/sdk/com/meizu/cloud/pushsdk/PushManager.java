// Stand-in for the Meizu push manager (com.meizu.cloud.pushsdk.PushManager): register and unregister do nothing; no network.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public final class PushManager {
    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
    }

    public static void unRegister(Context context, String appId, String appKey) {
    }
}
