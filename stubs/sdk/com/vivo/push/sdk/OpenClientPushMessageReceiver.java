// Stand-in for the vivo push receiver base (com.vivo.push.sdk.OpenClientPushMessageReceiver): receives nothing by itself.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    /**
     * Ignores every intent; vivo's receiver passes them on to the hooks below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onTransmitMessage(Context context, String message) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
