package setup

import android.app.Activity
import app.analytics.UmengAnalytics
import app.support.AppConstants

/** The set-up that waits for the privacy consent on the activity's side: Umeng is initialised once it is given. */
object SetupTasks {
    fun execute(activity: Activity) {
        UmengAnalytics.init(activity, AppConstants.CHANNEL)
    }
}
