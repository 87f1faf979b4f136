// Stand-in for the Meiqia SDK's chat screen (com.meiqia.meiqiasdk.activity.MQConversationActivity): an empty activity.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;

public class MQConversationActivity extends Activity {
}
