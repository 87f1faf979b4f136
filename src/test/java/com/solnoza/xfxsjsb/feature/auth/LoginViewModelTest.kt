package com.solnoza.xfxsjsb.feature.auth

import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.events.EventReporter
import app.user.UserRepository
import app.wechat.WechatAuthResult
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

/** J03/J04: SMS code and WeChat logins through LoginViewModel against the stand-in server. */
@RunWith(WechatLoginTest.Runner::class) // instruments the OpenSDK the WeChat login calls
class LoginViewModelTest {
    private val server = StubServer().start()
    private val backend = Backend(server)
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val wechat = WechatManager(backend.context, backend.prefs)
    private val vm = LoginViewModel(
        AuthRepository(backend.api, backend.prefs),
        UserRepository(backend.api, backend.prefs, db.userDao(), backend.context),
        backend.prefs, EventReporter(backend.api, backend.prefs),
        wechat, backend.context
    )
    private val events = mutableListOf<LoginEvent>()

    init { vm.viewModelScope.launch { vm.events.collect { events += it } } }

    @After fun stop() { db.close(); server.close() }

    @Test
    fun smsCodeSignsInAndSavesTheSession() {
        val phone = "13800002222"
        // Sent through the screen's action; the resend countdown has started when the wait ends.
        runBlocking { withTimeoutOrNull(1500) { SendCodeAction(vm, phone, null).invoke(this) } }
        assertEquals(true, vm.loginState.value.countdownSeconds in 1..60 && !vm.loginState.value.isSending)
        val code = server.accounts.smsOutbox.last { it.first == phone }.second
        assertEquals(null, LoginViewModel.validatePhone(phone))
        runBlocking { vm.submitCodeLogin(phone, code) }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(LoginEvent.LoginSuccess), events)
        assertEquals(phone, server.accounts.user(backend.prefs.getUserId())!!.phone)
        assertEquals(false, backend.prefs.getToken().isNullOrEmpty())
        assertEquals(false, vm.uiState.value.isLoading)
    }

    /** J04: the login screen's WeChat button; WeChat's answer (as WXEntryActivity hands it on) signs in. */
    @Test
    fun wechatAnswerSignsIn() {
        vm.wechatLogin()
        ShadowLooper.idleMainLooper()
        wechat.authResults.tryEmit(WechatAuthResult(server.accounts.issueWechatCode("openid-2"), 0, "wechat_login_1"))
        val deadline = System.currentTimeMillis() + 5000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertEquals(listOf(LoginEvent.LoginSuccess), events)
        assertEquals("openid-2", server.accounts.user(backend.prefs.getUserId())!!.wechatOpenId)
    }
}
