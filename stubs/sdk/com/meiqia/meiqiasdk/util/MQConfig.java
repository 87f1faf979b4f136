// Stand-in for the Meiqia customer-service SDK setup (com.meiqia.meiqiasdk.util.MQConfig): init reports success with a local client id, no network.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;

import java.util.UUID;

public final class MQConfig {
    private MQConfig() {
    }

    public static void init(Context context, String appKey, OnInitCallback callback) {
        if (callback != null) {
            callback.onSuccess(UUID.randomUUID().toString().replace("-", ""));
        }
    }
}
