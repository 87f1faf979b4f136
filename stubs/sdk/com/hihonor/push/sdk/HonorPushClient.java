// Stand-in for the Honor push client (com.hihonor.push.sdk.HonorPushClient): hands out a local token through the callback; no network.
package com.hihonor.push.sdk;

import android.content.Context;

import java.util.UUID;

public final class HonorPushClient {
    private static final HonorPushClient instance = new HonorPushClient();
    private String token;

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return instance;
    }

    public boolean checkSupportHonorPush(Context context) {
        return true;
    }

    public void init(Context context, boolean autoInit) {
    }

    /**
     * onSuccess runs synchronously on the caller's thread here, and onFailure is never called.
     */
    public void getPushToken(HonorPushCallback<String> callback) {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(token);
    }

    public void deletePushToken(HonorPushCallback<Void> callback) {
        token = null;
        callback.onSuccess(null);
    }
}
