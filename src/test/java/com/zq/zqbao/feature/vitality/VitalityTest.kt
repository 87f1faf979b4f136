/*
 * This test drives VitalityViewModel against the AgentDesk routes on a StubServer whose clock is
 * the test's now field. It can then give each vitality record a time of its choosing and check the
 * order and the user filter.
 */
package com.zq.zqbao.feature.vitality

import androidx.room.Room
import app.events.EventReporter
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.AgentDesk
import stubs.server.StubServer

/** The vitality page lists the user's vitality changes, newest first, through VitalityViewModel. */
@RunWith(RobolectricTestRunner::class)
class VitalityTest {
    /**
     * The server's clock lambda reads now at each call, so changing this field moves the server's
     * time.
     */
    private var now = 1_765_000_000_000L
    private val server = StubServer { now }.start()
    private val desk = AgentDesk(server).install()
    private val backend = Backend(server)
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After fun stop() { db.close(); server.close() }

    @Test
    fun vitalityListShowsTheUsersChangesNewestFirst() {
        val guest = backend.signInAsGuest("vitality-device")
        desk.addVitality(guest.user.id, "签到", 5)
        // Moving the clock a minute ahead makes the second record strictly newer than the first.
        now += 60_000
        desk.addVitality(guest.user.id, "看视频", 20)
        // This record belongs to another user id and must not be listed.
        desk.addVitality(guest.user.id + 1, "别人的", 99)

        val vm = VitalityViewModel(db.userDao(), backend.api, EventReporter(backend.api, backend.prefs))
        // The wait covers both a filled list and finished loading, so a partial state is not read.
        awaitMain("vitality list") { vm.state.value.isNotEmpty() && !vm.loading.value }

        // The state holds a wider element type, so each item is cast to VitalityItem to read its
        // title and value.
        assertEquals(listOf("看视频" to 20, "签到" to 5), vm.state.value.map { (it as VitalityItem).title to it.value })
        assertNull(vm.error.value)
    }
}
