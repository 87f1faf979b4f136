package com.zq.zqbao.feature.walker

import android.app.AlarmManager
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.settings.dataStore
import com.zq.zqbao.data.remote.Backend
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import stubs.server.StubServer
import stubs.server.WalkerRoutes

/** J51: the step service counts detector steps since today's start and uploads them to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WalkerStepTrackingServiceTest.App::class)
class WalkerStepTrackingServiceTest {
    /** The app's service component as app/di builds it: the service's fields come from the singletons. */
    class App : Application(), GeneratedComponentManager<Any> {
        lateinit var inject: (WalkerStepTrackingService) -> Unit
        override fun generatedComponent(): Any = object : GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
            override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
                override fun service(service: Service): ServiceComponentBuilder = this
                override fun build(): ServiceComponent = Injector()
            }
        }
        inner class Injector : ServiceComponent, GeneratedComponent, WalkerStepTrackingService_GeneratedInjector {
            override fun injectWalkerStepTrackingService(service: WalkerStepTrackingService) = inject(service)
        }
    }

    private val server = StubServer().start()
    private val walker = WalkerRoutes(server).install()
    private val backend = Backend(server)
    private val context: Context = backend.context

    @After fun stop() = server.close()

    @Test
    fun detectorStepsAreCountedFromTheStartAndUploaded() = runBlocking {
        val guest = server.accounts.track("device-walk", null, null).first
        backend.prefs.saveAccessToken(guest.accessToken)
        context.dataStore.edit { it[booleanPreferencesKey("privacy_agreed")] = true }
        wire()
        val sensorManager = context.getSystemService(SensorManager::class.java)
        val detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR)
        shadowOf(sensorManager).addSensor(detector)
        WalkerStartStateStore.markStarted(context, "sensor", "test", 0L)

        val service = Robolectric.buildService(WalkerStepTrackingService::class.java,
            Intent().putExtra("step_acquire_type", "sensor")).create().startCommand(0, 1)
        assertTrue(WalkerStepTrackingService.isTrackingType("sensor"))
        waitFor { shadowOf(sensorManager).listeners.isNotEmpty() }

        // The first step sets today's baseline; the next 24 are counted. Within 15 s an upload
        // needs 20 new steps, so the server gets 1 and then 21, not 24.
        repeat(25) {
            shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(detector).setValues(floatArrayOf(1f)).setTimestamp(it.toLong()).build())
        }
        waitFor { WalkerStartStateStore.getRelativeSteps(context, "sensor") == 24L }
        waitFor { walker.steps(guest.userId) == 21L }
        Thread.sleep(300)
        assertEquals(21L, walker.steps(guest.userId))
        service.destroy() // its tracking flag is static: the later tests start their own service
        Unit
    }

    @Test
    fun aDestroyedServiceIsRestartedByItsReceiverOnTheAlarmAndOnBoot() = runBlocking {
        context.dataStore.edit {
            it[booleanPreferencesKey("privacy_agreed")] = true
            it[booleanPreferencesKey("is_logged_in")] = true
        }
        wire()
        WalkerStartStateStore.markStarted(context, "dylan_step_count", "test", 0L)
        Robolectric.buildService(WalkerStepTrackingService::class.java,
            Intent().putExtra("step_acquire_type", "dylan_step_count")).create().startCommand(0, 1).destroy()

        // Killed without a stop request: the receiver's alarm brings the service back for today's type.
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        val restart = shadowOf(alarm.operation).savedIntent
        assertEquals("com.zq.zqbao.walker.action.RESTART_STEP_TRACKING", restart.action)
        val app = shadowOf(context as Application)
        app.clearStartedServices()
        WalkerStepTrackingRestartReceiver().onReceive(context, restart)
        assertEquals("dylan_step_count", app.nextStartedService.getStringExtra("step_acquire_type"))

        WalkerStepTrackingRestartReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals("dylan_step_count", app.nextStartedService.getStringExtra("step_acquire_type"))

        // After a stop request nothing is restarted: the start state is gone.
        Robolectric.buildService(WalkerStepTrackingService::class.java,
            Intent().setAction(WalkerStepTrackingService.ACTION_STOP_TRACKING)).create().startCommand(0, 2)
        app.clearStartedServices()
        WalkerStepTrackingRestartReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(null, app.nextStartedService)
    }

    private fun wire() {
        (context as App).inject = { service ->
            service.repository = WalkerRepository(backend.api, backend.prefs, backend.socketHelper, context)
            service.stepSourceProvider = WalkerDataSource(context, StepSensorSource(context), StepRecordStore(context),
                StepNotifier(context), StepScheduler(context), StepPermissionProvider(context))
            service.sensorStepCounterProvider = SensorStepTracker(context)
            service.todayStepCounterSourceProvider = StepCounterHost(context)
            service.dylanStepCountProvider = DylanStepProvider(context)
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
