// Stand-in for Alipay's authorisation (com.alipay.sdk.app.AuthTask; the registry's SDK answers 4000 "系统繁忙" under
// Robolectric, its gateway out of reach): no Alipay app, so the user cancels (6001), unless answerNext gave the answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static Map<String, String> next;

    public AuthTask(Activity activity) {
    }

    /** The answer the next authorisation gives (once), as Alipay would after the user's choice. */
    public static synchronized void answerNext(Map<String, String> answer) {
        next = answer;
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        synchronized (AuthTask.class) {
            Map<String, String> answer = next;
            next = null;
            if (answer != null) return answer;
        }
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("memo", "用户取消");
        cancelled.put("result", "");
        return cancelled;
    }
}
