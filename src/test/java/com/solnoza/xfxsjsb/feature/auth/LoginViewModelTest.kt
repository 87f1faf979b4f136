/*
 * Builds a LoginViewModel by hand over a Backend wired to a fresh StubServer and an in-memory Room
 * database, and records each LoginEvent it emits. It then checks that a malformed phone or code is
 * refused before any login, and that sending a code starts the countdown. Each test instance gets
 * its own server, database and view model, and the After method closes the database and the
 * server.
 */
package com.solnoza.xfxsjsb.feature.auth

import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.events.EventReporter
import app.user.UserRepository
import app.wechat.WechatManager
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoza.xfxsjsb.wxapi.WechatLoginTest
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/** LoginViewModel against the stand-in server: the phone and code checks, the send-code countdown. */
@RunWith(WechatLoginTest.Runner::class) // instruments the OpenSDK the WeChat login calls
class LoginViewModelTest {
    private val server = StubServer().start()
    private val backend = Backend(server)
    /**
     * allowMainThreadQueries lets the user DAO run its queries on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val wechat = WechatManager(backend.context, backend.prefs)
    private val vm = LoginViewModel(
        AuthRepository(backend.api, backend.prefs),
        UserRepository(backend.api, backend.prefs, db.userDao(), backend.context),
        backend.prefs, EventReporter(backend.api, backend.prefs),
        wechat, backend.context
    )
    private val events = mutableListOf<LoginEvent>()

    /**
     * The collector runs in viewModelScope on the main dispatcher, so the test idles the main
     * looper before it reads the list.
     */
    init { vm.viewModelScope.launch { vm.events.collect { events += it } } }

    @After fun stop() { db.close(); server.close() }

    /** The SMS login and the WeChat login run from MainActivity in MinePagesTest; here the checks before a login. */
    @Test
    fun aBadPhoneOrCodeIsRefusedAndASentCodeWaitsBeforeTheNext() {
        // Ten digits fail the phone check. The next call has a valid eleven-digit phone but a
        // five-digit code, so the two calls give one toast each, in that order.
        vm.codeLogin("1380000222", "123456")
        vm.codeLogin("13800002222", "12345")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(LoginEvent.ShowToast("手机号格式不正确"), LoginEvent.ShowToast("请输入6位短信验证码")), events)
        // The send is capped at 1.5 s. If the action is still running then, withTimeoutOrNull
        // returns null instead of failing the test.
        runBlocking { withTimeoutOrNull(1500) { SendCodeAction(vm, "13800002222", null).invoke(this) } }
        // Only a range is checked, since time passes during the wait. The countdown must be 1 to
        // 60 seconds and the sending flag cleared.
        assertEquals(true, vm.loginState.value.countdownSeconds in 1..60 && !vm.loginState.value.isSending)
    }
}
