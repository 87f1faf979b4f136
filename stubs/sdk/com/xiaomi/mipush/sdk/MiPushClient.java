// Stand-in for the Xiaomi push client (com.xiaomi.mipush.sdk.MiPushClient): registering makes a local regId and broadcasts the result to the app's own PushMessageReceiver; no network.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class MiPushClient {
    static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra("command", "register")
                .putExtra("resultCode", 0L)
                .putExtra("regId", UUID.randomUUID().toString().replace("-", "")));
    }

    public static void unregisterPush(Context context) {
    }
}
