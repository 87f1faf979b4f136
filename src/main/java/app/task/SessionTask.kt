package app.task

import app.ad.ActivityTracker
import app.ad.AdConstants

/**
 * One attempt (number [attempt] of AdConstants.backoffDelays) to close the ad SDK's reward screen of
 * ad session [sessionId] after the reward overlay closed; [kind] 2 is the rewarded video.
 */
class SessionTask(val sessionId: String, val attempt: Int, val kind: Int) : Runnable {
    override fun run() {
        val activity = ActivityTracker.activityRef?.get() ?: return
        val name = activity.javaClass.name
        if (activity.isFinishing || AdConstants.sdkPackagePrefixes.none { name.startsWith(it) }) return
        activity.finish()
    }
}
