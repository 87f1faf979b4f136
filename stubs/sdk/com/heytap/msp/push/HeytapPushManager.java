// Stand-in for the OPPO (Heytap) push manager (com.heytap.msp.push.HeytapPushManager): register reports code 0 with a local register id; no network.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public final class HeytapPushManager {
    private static ICallBackResultService callback;

    private HeytapPushManager() {
    }

    /**
     * Always true here, whereas the Heytap SDK reports false on devices without its push service.
     */
    public static boolean isSupportPush(Context context) {
        return true;
    }

    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService service) {
        callback = service;
        // onRegister fires synchronously, before register returns, with a new random id on every
        // call.
        service.onRegister(0, UUID.randomUUID().toString().replace("-", ""));
    }

    public static void unRegister() {
        ICallBackResultService service = callback;
        callback = null;
        if (service != null) {
            service.onUnRegister(0);
        }
    }
}
