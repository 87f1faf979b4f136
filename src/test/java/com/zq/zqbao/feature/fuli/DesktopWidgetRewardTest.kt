/*
 * Runs DesktopWidgetRewardWorker directly, without WorkManager scheduling it. WorkerParameters is
 * built by hand around one single-thread executor. Coins are read on the server's fuli desk, and
 * the placed widget's subtitle is read through Robolectric's AppWidgetManager shadow. WorkManager
 * is initialized with a factory that builds no workers, so requests queued by the widget code do
 * not run during the test.
 */
package com.zq.zqbao.feature.fuli

import android.appwidget.AppWidgetManager
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.zq.zqbao.R
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.TrackRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.util.UUID
import java.util.concurrent.Executors

/** With a widget on the desktop the reward worker takes the day's widget reward once and the widget says so. */
@RunWith(RobolectricTestRunner::class)
class DesktopWidgetRewardTest {
    private val server = StubServer().start()
    private val desk = server.fuli
    private val backend = Backend(server)
    private val repository = FuliRepository2(backend.context, backend.api, backend.prefs)

    /**
     * Every class name gets null back, so no queued request turns into a running worker.
     */
    private val noWorkers = object : WorkerFactory() { override fun createWorker(c: android.content.Context, n: String, p: WorkerParameters) = null }

    init {
        // The app's Application sets WorkManager up with app/di's factory once it is first asked for (after the
        // consent); until then the widget's refresh and reward requests just queue here.
        if (!WorkManager.isInitialized()) WorkManager.initialize(backend.context, Configuration.Builder().setWorkerFactory(noWorkers).build())
    }

    @After fun stop() = server.close()

    /**
     * This one executor serves as the background executor and, wrapped, as the task executor.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Both updater lambdas in WorkerParameters throw if called, so any progress or foreground
     * report from doWork fails the test.
     */
    private val unused = { _: Any? -> throw UnsupportedOperationException() }

    /**
     * Each call builds a fresh worker with a random id.
     */
    private fun worker() = DesktopWidgetRewardWorker(backend.context, WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(),
        WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.Unconfined, WorkManagerTaskExecutor(executor),
        noWorkers, { _, _, _ -> unused(null) }, { _, _, _ -> unused(null) }), repository, backend.prefs)

    @Test
    fun rewardWorkerClaimsOncePerDay() = runBlocking {
        val guest = backend.api.track(TrackRequest("Pixel", "android", "", "device-1", "1.0.0")).data!!
        backend.prefs.saveAccessToken(guest.accessToken)
        // No widget placed yet: nothing is claimed.
        assertTrue(worker().doWork() is ListenableWorker.Result.Success)
        // Without a widget, the worker still returns Success but claims no coins.
        assertEquals(0.0, desk.coins(guest.user.id), 0.0)

        val widgets = shadowOf(AppWidgetManager.getInstance(backend.context))
        // Placing the widget makes hasWidgetOnDesktop true, which is the condition the worker
        // claims under.
        val id = widgets.createWidget(CaipuAppWidgetProvider::class.java, R.layout.fuli_desktop_widget)
        assertTrue(FuliUtils.hasWidgetOnDesktop(backend.context))
        assertTrue(worker().doWork() is ListenableWorker.Result.Success)
        // The second run on the same day adds nothing. Two runs give 200 coins, so one claim is
        // worth 200.
        worker().doWork()
        assertEquals(200.0, desk.coins(guest.user.id), 0.0)
        // After the claim, the widget's subtitle shows the day's reward as taken.
        assertEquals("今日奖励已领取", widgets.getViewFor(id).findViewById<TextView>(R.id.fuli_widget_subtitle)!!.text.toString())
    }
}
