package app.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Activity 生命周期跟踪器
 * 用于追踪当前 Activity，并在其暂停或销毁时清理引用
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // The most recently resumed activity replaces the reference. The weak reference does not
        // keep it alive.
        activityRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // 只清理当前 activity 的引用
        if (activityRef?.get() === activity) {
            activityRef = null
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // 只清理当前 activity 的引用
        if (activityRef?.get() === activity) {
            activityRef = null
        }
    }

    companion object {
        /** Set once the tracker is registered with the Application. */
        val registered = AtomicBoolean(false)

        /** The activity in front (last resumed, not yet paused). */
        @Volatile
        var activityRef: WeakReference<Activity>? = null
    }
}
