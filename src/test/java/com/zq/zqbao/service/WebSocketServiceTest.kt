/*
 * Runs the socket service on Robolectric, with an Application that plays the part of its entry
 * point, so the service takes its prefs and socket helper from the test's Backend. The test needs
 * a set order. First it opens a session and stores its token and device id. Then it points the
 * default socket URL at the stub server and hands the backend to App. It adds a listener and marks
 * the app as in front before it creates the service. After the socket is CONNECTED, a frame pushed
 * by the server must reach the listener. Destroying the service leaves an alarm, and firing that
 * alarm must start the service again.
 */
package com.zq.zqbao.service

import android.app.AlarmManager
import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.settings.AppPreferences
import app.settings.dataStore
import app.support.AppConstants
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.websocket.ConnectionState
import com.zq.zqbao.data.remote.websocket.SocketHelper
import com.zq.zqbao.data.remote.websocket.WsMessage
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/**
 * The service, started by the app, connects the socket with the stored token; a frame the server
 * pushes reaches the socket's listeners; destroyed while the app is in front, it sets its restart
 * alarm, whose receiver starts it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebSocketServiceTest.App::class)
class WebSocketServiceTest {
    /** Stands in for the Hilt graph the service's entry point reads. */
    class App : Application(), GeneratedComponent, WebSocketService.WebSocketEntryPoint {
        /**
         * The providers read this only when they are invoked, so the test sets it before the
         * service is created. If it were not set, reading it would throw.
         */
        lateinit var backend: Backend
        override val networkHelperProvider = Provider { backend.prefs }
        override val socketHelperProvider = Provider { backend.socketHelper }
    }

    private val server = StubServer().start()
    private val backend = Backend(server)
    private val app = ApplicationProvider.getApplicationContext<App>()

    @After fun stop() {
        // isAppInForeground is shared across the class, not held per instance, so it is reset here
        // to keep true from leaking into later tests.
        WebSocketService.isAppInForeground = false
        backend.socketHelper.disconnect()
        server.close()
    }

    @Test
    fun connectsHandsOnAServerMessageAndIsRestartedByItsReceiver() = runBlocking {
        val session = server.accounts.track("device-ws", null, null).first
        backend.prefs.saveAccessToken(session.accessToken)
        backend.prefs.saveDeviceId("device-ws")
        app.dataStore.edit { it[AppPreferences.PRIVACY_AGREED] = true }
        // Sets the shared default URL to the stub server's socket endpoint, so the service
        // connects to the stub server.
        AppConstants.defaultWsUrl = server.wsUrl
        app.backend = backend
        val received = CompletableDeferred<WsMessage>()
        // CompletableDeferred keeps only the first message, and later complete calls do nothing.
        backend.socketHelper.addMessageListener(object : SocketHelper.MessageListener {
            override fun onMessage(message: WsMessage) { received.complete(message) }
        })
        WebSocketService.isAppInForeground = true

        val service = Robolectric.buildService(WebSocketService::class.java).create().startCommand(0, 1)
        // Suspends on the state flow until it emits CONNECTED, and gives up after 60 s.
        withTimeout(60_000) { backend.socketHelper.connectionState.first { it == ConnectionState.CONNECTED } }
        // The frame is addressed to the session's user, whose token the service connected with.
        server.sockets.push(session.userId, "notification", mapOf("event" to "ad_reward", "coinAmount" to 12.0))
        val message = withTimeout(60_000) { received.await() }
        assertEquals("ad_reward", (message.data as Map<*, *>)["event"])

        service.destroy()
        // peekNextScheduledAlarm leaves the alarm scheduled. nextScheduledAlarm, used elsewhere,
        // removes it.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()
        assertNotNull(alarm)
        // Sending the alarm's PendingIntent broadcasts its intent. Idling the main looper then
        // runs the receiver, which records the service start.
        alarm!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WebSocketService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
