/*
 * Holds the app-wide injected services, counts started activities to tell foreground from
 * background, and starts the work that needs the user's consent. onCreate lets the base class fill
 * the lateinit fields first, then publishes the instance in the companion, registers the lifecycle
 * callbacks and, if consent is already stored, runs onPrivacyAgreed. launchCount and sessionActive
 * are shared by the callbacks and decide when a foreground report is logged. Start-up work is
 * posted as AppStartupTask variants to one main-thread handler, so it runs after the current
 * callback or onCreate returns.
 */
package com.solnoza.xfxsjsb

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.ad.AdHelper
import app.di.AppStartupTask
import app.di.HiltBaseApplication
import app.settings.AppPreferences
import app.wechat.WechatManager
import coil3.ImageLoader
import com.zq.zqbao.data.remote.websocket.SocketHelper
import com.zq.zqbao.push.PushManager
import com.zq.zqbao.push.token.PushTokenReporter
import com.zq.zqbao.service.WebSocketKeepAliveWorker
import com.zq.zqbao.service.WebSocketService

/**
 * The application: its fields come from the singleton component (HiltBaseApplication.onCreate), it
 * counts started activities and runs the start-up tasks once the privacy agreement is given.
 */
class TikuApplication : HiltBaseApplication(), Configuration.Provider {
    lateinit var imageLoader: ImageLoader
    lateinit var wechatManager: WechatManager
    lateinit var workerFactory: HiltWorkerFactory
    lateinit var pushTokenReporter: PushTokenReporter
    lateinit var appPreferences: AppPreferences
    lateinit var adHelper: AdHelper
    lateinit var socketHelper: SocketHelper

    /** Activities started and not yet stopped; 0 means the app is in the background. */
    @JvmField var launchCount = 0
    /**
     * When true at the moment the app returns to the foreground, it is cleared and one
     * app_foreground report is logged.
     */
    @JvmField var sessionActive = false
    /**
     * Base time for backgroundSeconds in reportLifecycleState; while it is 0 the logged seconds
     * are 0.
     */
    @JvmField var startTimeMillis = 0L
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reads the lateinit workerFactory, so asking for it before onCreate has injected the fields
     * throws.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        // Must come first: appPreferences, read at the end of onCreate, and the other lateinit
        // fields are only set once this returns.
        super.onCreate()
        instance = this
        analyticsDebugAux = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                launchCount++
                WebSocketService.isAppInForeground = true
                // A count of exactly 1 right after the increment means the app went from no
                // started activity to one, that is, back from the background.
                if (launchCount == 1 && sessionActive) {
                    sessionActive = false
                    reportLifecycleState("app_foreground", true, false)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // Each stop posts variant 0 to the main looper, so it runs after this callback
                // returns and sees the decremented count.
                launchCount--
                handler.post(AppStartupTask(this@TikuApplication, 0))
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // With consent already stored the consent-gated work starts at launch; otherwise
        // onPrivacyAgreed waits for another caller.
        if (appPreferences.isPrivacyAgreed()) {
            onPrivacyAgreed()
        }
    }

    /** The start-up tasks that need the user's consent: push, OAID, customer service, the socket service. */
    fun onPrivacyAgreed() {
        PushManager.init(this, pushTokenReporter)
        // Variants 1, 2 and 3 are queued in that order on the main looper and run one after
        // another once onCreate has returned.
        for (variant in 1..3) {
            handler.post(AppStartupTask(this, variant))
        }
        WebSocketKeepAliveWorker.schedule(this)
    }

    fun reportLifecycleState(state: String, foreground: Boolean, cold: Boolean) {
        // Elapsed real time is used, so clock changes don't matter; e.g. start 10 000 ms, now 75
        // 500 ms gives 65 (integer division truncates).
        val seconds = if (startTimeMillis > 0) (SystemClock.elapsedRealtime() - startTimeMillis) / 1000 else 0
        Log.i("TikuApplication", "app lifecycle: state=$state foreground=$foreground cold=$cold backgroundSeconds=$seconds")
    }

    companion object {
        @JvmStatic lateinit var instance: TikuApplication

        @JvmField var analyticsDebugAux: TikuApplication? = null
    }
}
