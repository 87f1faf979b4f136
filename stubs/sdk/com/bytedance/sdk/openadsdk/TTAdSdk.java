// Stand-in for the GroMore/CSJ ad SDK entry point (com.bytedance.sdk.openadsdk.TTAdSdk): no network, start reports ready.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static volatile boolean ready;
    private static final TTAdManager manager = new TTAdManager();

    private TTAdSdk() {
    }

    /**
     * Empty here, while the SDK initialises itself with this context and config.
     */
    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(Callback callback) {
        ready = true;
        if (callback != null) {
            callback.success();
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
