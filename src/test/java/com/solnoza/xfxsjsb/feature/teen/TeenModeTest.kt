/*
 * Drives TeenModeScreen through its view model against a StubServer-backed HTTP stack and an
 * in-memory Room database. It checks that the mode flag agrees in three places: the view model
 * state, the server's per-user record and the local preferences. The guest sign-in happens before
 * the screen is composed, so the view model's first load already has a session. Each awaitMain
 * pumps the main looper until the view model's coroutine has written the state the next assertion
 * reads.
 */
package com.solnoza.xfxsjsb.feature.teen

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.room.Room
import app.user.UserRepository
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/** The teen_mode page against the stand-in server: set and confirm the password (mode on), a wrong and the right close password. */
@RunWith(RobolectricTestRunner::class)
class TeenModeTest {
    @get:Rule val compose = createComposeRule()
    private val server = StubServer().start()
    private val backend = Backend(server)
    /**
     * allowMainThreadQueries lets the DAO run on the Robolectric main thread, where both the test
     * and the view model execute.
     */
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val repository = UserRepository(backend.api, backend.prefs, db.userDao(), backend.context)

    /**
     * JUnit makes a fresh instance per test, so each test gets its own server and database, and
     * both are closed here.
     */
    @After fun stop() { db.close(); server.close() }

    @Test
    fun aSetAndConfirmedPasswordTurnsTeenModeOnAndOnlyThatPasswordClosesIt() {
        val userId = backend.signInAsGuest("device-teen").user.id
        val vm = TeenModeViewModel(repository, backend.prefs)
        compose.setContent { TeenModeScreen({}, vm) }
        // Waits for the view model's initial server load before the UI is touched.
        awaitMain("server state") { !vm.state.value.loading }

        compose.onNodeWithText("开启青少年模式").performClick()
        compose.waitForIdle()
        // Before the toggleable node is switched on, the open button only raises this toast and
        // opens no password form.
        assertEquals("请先同意《儿童个人信息保护规则》", ShadowToast.getTextOfLatestToast())
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("开启青少年模式").performClick()
        compose.onNodeWithText("请输入4-16位密码").performTextInput("1234")
        compose.onNodeWithText("请再次输入密码").performTextInput("1234")
        compose.onNodeWithText("确定").performClick()
        awaitMain("mode on") { vm.state.value.teenModeEnabled }
        assertTrue(server.teen.modes[userId]!!.enabled)
        assertTrue(backend.prefs.isTeenModeEnabled())
        runBlocking {
            // These calls go straight through the repository to the server, confirming that the
            // stored password is exactly 1234, apart from the UI.
            assertFalse(repository.verifyTeenModePassword("0000").isSuccess)
            assertTrue(repository.verifyTeenModePassword("1234").isSuccess)
        }

        compose.onNodeWithText("关闭青少年模式").performClick()
        compose.onNodeWithText("请输入关闭密码").performTextInput("0000")
        compose.onNodeWithText("确定").performClick()
        awaitMain("wrong password") { ShadowToast.getTextOfLatestToast() == "密码错误" && !vm.state.value.loading }
        // A wrong password leaves the mode on and the close dialog open, which is why the same
        // field is reused below.
        assertTrue(vm.state.value.teenModeEnabled && vm.state.value.showCloseDialog)

        // performTextReplacement overwrites the "0000" still in the field instead of appending to
        // it.
        compose.onNodeWithText("请输入关闭密码").performTextReplacement("1234")
        compose.onNodeWithText("确定").performClick()
        awaitMain("mode off") { !vm.state.value.teenModeEnabled }
        assertFalse(server.teen.modes[userId]!!.enabled)
        assertFalse(backend.prefs.isTeenModeEnabled())
    }
}
