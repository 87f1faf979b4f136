/*
 * Maps an integer action id to one activity-level action, which runs when the instance is invoked
 * as a no-argument function.
 */
package app.di

import app.analytics.UmengAnalytics
import app.prefs.PrefsHelper
import app.theme.ThemeHolder
import com.solnoza.xfxsjsb.MainActivity
import com.umeng.commonsdk.UMConfigure

class MainActivityAction(
    private val activity: MainActivity,
    private val actionId: Int
) : () -> Any? {
    override fun invoke(): Any? = when (actionId) {
        0 -> ThemeHolder(activity.themeController)
        1 -> {
            if (UmengAnalytics.isAppKeyConfigured()) {
                // The refusal is reported only when an app key is configured, and any exception is
                // logged so that the finish below still runs.
                try {
                    UMConfigure.submitPolicyGrantResult(activity.applicationContext, false)
                    "友盟隐私授权结果已上报：拒绝, appKey=" + UmengAnalytics.maskedAppKey()
                } catch (e: Exception) {
                    AdLogUtil.logPrefixed("友盟隐私拒绝上报异常: ", e.message, "message")
                }
            }
            activity.finish()
        }
        // Ids 2 and 3 behave identically.
        2 -> activity.finishAffinity()
        3 -> activity.finishAffinity()
        else -> {
            // Any other id opens customer service from the teen-mode page, with no user, and returns Unit.
            PrefsHelper.update(activity, null, "teen_mode")
            Unit
        }
    }
}
