/*
 * Checks the daily sign task end to end. A device is signed in through track, its tokens are
 * saved, and the sign task is found in FuliRepository2's refresh. The task is submitted through
 * FuliRepository. The server reads its clock from the now field, so moving now forward makes the
 * next day.
 */
package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.TrackRequest
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The welfare page's sign task, found by FuliTaskClassifier, pays once a day and counts the run of days. */
@RunWith(RobolectricTestRunner::class)
class DailySignInTest {
    /**
     * StubServer calls the lambda for each request, so changing now moves the server's day.
     */
    private var now = 1_700_000_000_000L
    private val server = StubServer { now }.start()
    private val desk = server.fuli
    private val backend = Backend(server)
    private val page = FuliRepository2(backend.context, backend.api, backend.prefs)
    private val tasks = FuliRepository(backend.context, backend.api, backend.socketHelper, backend.prefs, OkHttpClient())

    @After fun stop() = server.close()

    @Test
    fun signTaskPaysOncePerDay() = runBlocking {
        // The track answer's tokens are saved so that both repositories send them.
        val guest = backend.api.track(TrackRequest("Pixel", "android", "", "device-1", "1.0.0")).data!!
        backend.prefs.saveAccessToken(guest.accessToken)
        backend.prefs.saveRefreshToken(guest.refreshToken!!)

        // single fails unless exactly one task is classed as the sign task.
        val sign = page.refresh().getOrThrow().tasks!!.single { FuliTaskClassifier.isSignTask(it) }
        val first = tasks.submitTask(sign.taskKey, null).getOrThrow()
        assertEquals(100, first.gainCoin)
        assertTrue(first.signState!!.signedToday)
        assertEquals(100.0, desk.coins(guest.user.id), 0.0)

        // Again today: nothing more, and the page shows the task done.
        assertEquals(0, tasks.submitTask(sign.taskKey, null).getOrThrow().gainCoin)
        // After signing, the same task reports actionStatus 1 on a new refresh.
        assertEquals(1, page.refresh().getOrThrow().tasks!!.single { FuliTaskClassifier.isSignTask(it) }.actionStatus)

        // Adding 86,400,000 ms moves the server one day on. The streak goes from 1 to 2, and a
        // second 100 coins brings the total to 200.
        now += 24 * 60 * 60 * 1000L
        val next = tasks.submitTask(sign.taskKey, null)
        assertEquals(2, next.getOrThrow().signState!!.continuousDays)
        assertEquals(200.0, desk.coins(guest.user.id), 0.0)
    }
}
