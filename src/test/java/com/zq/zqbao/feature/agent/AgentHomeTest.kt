package com.zq.zqbao.feature.agent

import androidx.room.Room
import app.events.EventReporter
import app.user.UserRepository
import app.wechat.WechatManager
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.captureToImage
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.GraphicsMode
import stubs.server.AgentDesk
import stubs.server.StubServer

/** J37: the agent home shows the agent's level, invite code and invitees with the signed-in user; invite opens the share dialog. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AgentHomeTest {
    @get:Rule val compose = createComposeRule()
    private val server = StubServer().start()
    private val desk = AgentDesk(server).install()
    private val backend = Backend(server)
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After fun stop() { db.close(); server.close() }

    @Test
    fun homeShowsTheAgentWithTheSignedInUser() {
        val guest = backend.signInAsGuest("home-device")
        val users = UserRepository(backend.api, backend.prefs, db.userDao(), backend.context)
        runBlocking { users.saveTrackResponse(guest) }
        desk.invite(guest.user.id, 701)
        desk.invite(guest.user.id, 702)
        desk.addIncome(701, 30.0)
        desk.addVitality(guest.user.id, "签到", 120)

        val vm = AgentHomeViewModel(AgentRepository(backend.api), users, db.userDao(), backend.prefs,
            WechatManager(backend.context, backend.prefs), EventReporter(backend.api, backend.prefs))
        compose.setContent { AgentHomeScreen({}, {}, {}, {}, {}, vm) }
        awaitMain("agent home") { !vm.uiState.value.isLoading && vm.uiState.value.user != null }

        val state = vm.uiState.value
        assertNull(state.error)
        assertEquals(guest.user.id, state.user!!.id)
        assertEquals(guest.user.code, state.home!!.inviteCode)
        assertEquals("青铜会员", state.home!!.levelName)
        assertEquals(3.0, state.home!!.withdrawableAmount, 0.001)
        assertEquals(2, state.inviteCount)
        compose.onNodeWithText("2人").assertExists()

        compose.onNodeWithText("立即邀请").performClick()
        compose.onNodeWithText("邀请码 " + guest.user.code).assertExists()
        compose.onNodeWithText("邀请码 " + guest.user.code).captureToImage()
        compose.onNodeWithText("保存海报").performClick()
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("海报已保存到相册", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("保存海报").assertDoesNotExist()
    }
}
