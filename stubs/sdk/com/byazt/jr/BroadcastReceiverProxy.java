// Stand-in for the broadcast receiver proxy of an ad SDK's plugin namespace (com.byazt.jr.BroadcastReceiverProxy): receives nothing.
package com.byazt.jr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadcastReceiverProxy extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
