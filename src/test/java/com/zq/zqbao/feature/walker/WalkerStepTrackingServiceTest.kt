package com.zq.zqbao.feature.walker

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.settings.AppPreferences
import app.settings.dataStore
import com.solnoza.xfxsjsb.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The step-tracking service under the program's application (TikuApplication and app/di's service component; WalkerTest counts the
 * detector's steps in it): killed without a stop request, the step service is brought back by the manifest's
 * receiver on its alarm and on boot.
 */
class WalkerStepTrackingServiceTest : AppTest() {
    @Test
    fun aDestroyedServiceIsRestartedByItsReceiverOnTheAlarmAndOnBoot() {
        runBlocking { app.dataStore.edit { it[AppPreferences.PRIVACY_AGREED] = true; it[AppPreferences.IS_LOGGED_IN] = true } }
        WalkerStartStateStore.markStarted(app, "dylan_step_count", "test", 0L)
        Robolectric.buildService(WalkerStepTrackingService::class.java,
            Intent().putExtra("step_acquire_type", "dylan_step_count")).create().startCommand(0, 1).destroy()

        // The alarm fires: its broadcast reaches the receiver, which starts the service for today's type.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        shadowOf(app).clearStartedServices()
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("dylan_step_count", shadowOf(app).nextStartedService.getStringExtra("step_acquire_type"))

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("dylan_step_count", shadowOf(app).nextStartedService.getStringExtra("step_acquire_type"))

        // After a stop request nothing is restarted: the start state is gone.
        Robolectric.buildService(WalkerStepTrackingService::class.java,
            Intent().setAction(WalkerStepTrackingService.ACTION_STOP_TRACKING)).create().startCommand(0, 2)
        shadowOf(app).clearStartedServices()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(app).nextStartedService)
    }
}
