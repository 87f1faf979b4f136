// Stand-in for the Meiqia SDK's chat page (com.meiqia.meiqiasdk.activity.MQConversationActivity): shows nothing, talks to no one.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;

public class MQConversationActivity extends Activity {
}
