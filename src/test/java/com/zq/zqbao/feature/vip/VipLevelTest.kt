package com.zq.zqbao.feature.vip

import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.events.EventReporter
import app.user.UserRepository
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.AgentDesk
import stubs.server.StubServer

/** J43: the VIP page shows the user's level from their vitality and what the next level still needs, through VipLevelViewModel. */
@RunWith(RobolectricTestRunner::class)
class VipLevelTest {
    @get:Rule val compose = createComposeRule()

    private val server = StubServer().start()
    private val desk = AgentDesk(server).install()
    private val backend = Backend(server)
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()

    private var vm: VipLevelViewModel? = null

    // The page's user observer is stopped before its database closes.
    @After fun stop() { vm?.viewModelScope?.cancel(); db.close(); server.close() }

    private fun vipPage(): VipLevelViewModel {
        val vm = VipLevelViewModel(db.userDao(), backend.prefs, backend.api, UserRepository(backend.api, backend.prefs, db.userDao(), backend.context),
            EventReporter(backend.api, backend.prefs)).also { this.vm = it }
        awaitMain("VIP levels") { !vm.uiState.value.isLoading }
        return vm
    }

    @Test
    fun vipPageShowsTheLevelAndWhatTheNextNeeds() {
        val guest = backend.signInAsGuest("vip-device")
        desk.addVitality(guest.user.id, "签到", 300)
        desk.addVitality(guest.user.id, "看视频", 300)

        val vm = vipPage()
        compose.setContent { VipScreen({}, {}, vm) }
        compose.onNodeWithText("当前等级：白银会员").assertExists()
        compose.onNodeWithText("再获得1400元气值升级为黄金会员").assertExists()

        val state = vm.uiState.value
        assertNull(state.error)
        assertEquals(2, state.currentLevel)
        assertEquals(desk.levels.map { it.name }, state.levels.map { it.name })
        assertEquals("黄金会员", state.nextLevel!!.name)
        assertEquals(1400, state.vitalityToNext)
    }

    @Test
    fun theTopLevelHasNothingNext() {
        val guest = backend.signInAsGuest("top-device")
        desk.addVitality(guest.user.id, "邀请", 2500)

        val state = vipPage().uiState.value
        assertEquals(3, state.currentLevel)
        assertNull(state.nextLevel)
        assertEquals(0, state.vitalityToNext)
    }
}
