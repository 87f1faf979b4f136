/*
 * Runs the Xiaomi push channel on Robolectric against a local stub server and counts the token
 * reports. Before each test, signIn opens a session on the server, stores its token and device id
 * in the backend prefs, and fetches the config that carries the push keys. startPush must come
 * after that: it wraps the API so every registerPushToken call is counted, then starts
 * PushManager. The first test checks that the stored token reaches the server once. The second
 * feeds a click to the receiver and checks the launch intent and the read mark. The third turns a
 * pass-through message into a notification.
 */
package com.zq.zqbao.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.user.UserRepository
import com.xiaomi.mipush.sdk.MiPushMessage
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.push.receiver.XiaomiPushReceiver
import com.zq.zqbao.push.token.PushTokenManager
import com.zq.zqbao.push.token.PushTokenReporter
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import stubs.server.StubServer

/**
 * Push through the Xiaomi channel and receiver: registered with the keys of the server's config, the token reaches
 * the server once; a message shows; a click opens the app on its route.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * Each test instance starts its own server, and stop() closes it after the test.
     */
    private val server = StubServer().start()
    private val backend = Backend(server)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Counts the calls to registerPushToken that go through the wrapped API in startPush. The
     * first test reads it.
     */
    private val reports = AtomicInteger()
    /**
     * The Room database lives in memory and allows main-thread queries, so the repository's DAO
     * works from the test thread that runBlocking blocks.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()

    @Before fun signIn() { runBlocking {
        // track returns a pair, and its first item is the session whose access token authorises
        // the later calls.
        val session = server.accounts.track("device-push", null, null).first
        backend.prefs.saveAccessToken(session.accessToken)
        // The report should carry this device id, and the first test checks it.
        backend.prefs.saveDeviceId("device-push")
        // The start's config fetch keeps the server's push keys, which the channels register with.
        UserRepository(backend.api, backend.prefs, db.userDao(), app).fetchConfig().getOrThrow()
    } }

    @After fun stop() { db.close(); server.close() }

    private fun startPush() {
        // Kotlin delegation sends every ApiService call to backend.api unchanged, except
        // registerPushToken, which also bumps the counter after the real call returns.
        val api = object : ApiService by backend.api {
            override suspend fun registerPushToken(params: Map<String, String>) =
                backend.api.registerPushToken(params).also { reports.incrementAndGet() }
        }
        PushManager.init(app, PushTokenReporter(api, backend.prefs))
        // Idling the main looper runs any work that init posted there before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun xiaomiTokenIsStoredAndReportedOnce() = runBlocking {
        // The manufacturer is set before startPush, and the test expects the report's channel to
        // come out as "xiaomi".
        ShadowBuild.setManufacturer("Xiaomi")
        startPush()

        // Polls every 20 ms, for at most 20 s, until the first token report reaches the server.
        withTimeout(20_000) { while (server.pushTokens.isEmpty()) delay(20) }
        // The extra 300 ms gives a second, duplicate report time to arrive, so single() and the
        // counter below can catch it.
        delay(300)
        val stored = PushTokenManager(app)
        // single() throws if the server holds no token or more than one.
        val reported = server.pushTokens.single()
        assertEquals(stored.getToken(), reported.token)
        assertEquals("xiaomi", reported.channel)
        assertEquals("device-push", reported.deviceId)
        assertTrue(stored.isTokenReported())
        // The receiver hears the register result twice (command and register callbacks).
        assertEquals(1, reports.get())
    }

    @Test
    fun notificationClickOpensItsRouteAndMarksTheMessageRead() = runBlocking {
        startPush()
        // Calls the receiver directly, as the push SDK would on a tap. The message's extra map
        // asks for the walker route.
        XiaomiPushReceiver().onNotificationMessageClicked(app,
            MiPushMessage("msg-7", "走路赚钱", "今日步数奖励已到账", mapOf("type" to "route", "target" to "walker")))

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, intent.action)
        assertEquals(app.packageName, intent.`package`)
        assertEquals("route", intent.getStringExtra("type"))
        assertEquals("walker", intent.getStringExtra("target"))
        // The read mark reaches the server after the intent has started, so the test polls for it.
        withTimeout(20_000) { while ("msg-7" !in server.readMessages) delay(20) }
    }

    /** A pass-through message is shown as a notification whose tap opens the app. */
    @Test
    fun aPassThroughMessageIsShownAsANotification() {
        // No startPush runs here, so showing a pass-through message needs no registered token.
        XiaomiPushReceiver().onReceivePassThroughMessage(app, MiPushMessage("msg-8", "签到提醒", "今天还没有签到", emptyMap()))
        // single() also checks that exactly one notification was posted.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("签到提醒", shown.extras.getString(Notification.EXTRA_TITLE))
        // The tap target is the intent saved in the content PendingIntent, and its package is the
        // app.
        assertEquals(app.packageName, shadowOf(shown.contentIntent).savedIntent.`package`)
    }
}
