/*
 * This test builds VipLevelViewModel over an in-memory database and the AgentDesk routes installed
 * on a StubServer. The guest comes from signInAsGuest and its vitality is added on the desk.
 * vipPage waits until loading ends and keeps the view model, so stop can cancel its scope before
 * the database closes.
 */
package com.zq.zqbao.feature.vip

import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.events.EventReporter
import app.user.UserRepository
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.AgentDesk
import stubs.server.StubServer

/** The top VIP level has no next level to work towards (VipLevelViewModel); the page itself is AgentRoutesTest's. */
@RunWith(RobolectricTestRunner::class)
class VipLevelTest {
    private val server = StubServer().start()
    private val desk = AgentDesk(server).install()
    private val backend = Backend(server)
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()

    /**
     * The field is null until vipPage runs, and stop uses safe calls so it also works when no page
     * was built.
     */
    private var vm: VipLevelViewModel? = null

    // The page's user observer is stopped before its database closes.
    @After fun stop() { vm?.viewModelScope?.cancel(); db.close(); server.close() }

    private fun vipPage(): VipLevelViewModel {
        val vm = VipLevelViewModel(db.userDao(), backend.prefs, backend.api, UserRepository(backend.api, backend.prefs, db.userDao(), backend.context),
            EventReporter(backend.api, backend.prefs)).also { this.vm = it }
        // The test waits for isLoading to turn false, so the state it reads holds the server's
        // answer.
        awaitMain("VIP levels") { !vm.uiState.value.isLoading }
        return vm
    }

    @Test
    fun theTopLevelHasNothingNext() {
        val guest = backend.signInAsGuest("top-device")
        // A vitality of 2500 puts the guest at level 3, where no next level follows and
        // vitalityToNext is 0.
        desk.addVitality(guest.user.id, "邀请", 2500)

        val state = vipPage().uiState.value
        assertEquals(3, state.currentLevel)
        assertNull(state.nextLevel)
        assertEquals(0, state.vitalityToNext)
    }
}
