/*
 * Drives FuliWithdrawViewModel against a stub server for a guest given 5000 coins, choosing
 * payment method 2 and amount option 21 and submitting from a bare Activity. viewModel() starts
 * collectors that copy every toast and dialog into lists, so the tests assert on what the view
 * model emitted. In the first test Alipay is not yet bound, so the submit stops at an
 * authorisation request, which the test answers through handleAlipayAuthResult. In the second test
 * the wallet already holds an Alipay user id, and the submit alone creates the record.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import androidx.room.Room
import app.ad.AdPlacementRepository
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.ad.FlowContextCache
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.events.EventReporter
import app.user.UserRepository
import app.wechat.WechatManager
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/**
 * The custom runner is required here because the view model pulls in WechatManager and with it the
 * OpenSDK classes.
 */
@RunWith(WithdrawTest.Runner::class)
class WithdrawTest {
    /** The OpenSDK's class files carry no stack map frames; Robolectric's instrumentation writes them. */
    class Runner(test: Class<*>) : RobolectricTestRunner(test) {
        /**
         * The parent configuration is kept whole; only the OpenSDK package is added to the
         * packages that Robolectric's class loader instruments.
         */
        override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("com.tencent.mm.opensdk").build()
    }

    private val server = StubServer().start()
    private val backend = Backend(server)
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()
    @After fun stop() { db.close(); server.close() }

    /**
     * A single WechatManager per test instance, passed into the view model.
     */
    private val wechat = WechatManager(backend.context, backend.prefs)
    /**
     * These lists are filled by collectors launched in viewModelScope, so they keep receiving for
     * as long as the view model lives.
     */
    private val toasts = mutableListOf<String>()
    private val dialogs = mutableListOf<String>()

    private fun viewModel(): FuliWithdrawViewModel {
        val c = backend.context; val p = backend.prefs
        val prompts = RewardedAdPromptCenter(backend.api, backend.socketHelper)
        val vm = FuliWithdrawViewModel(FuliRepository2(c, backend.api, p), UserRepository(backend.api, p, db.userDao(), c),
            AdPlacementRepository(backend.api, p, FlowContextCache()), GroMoreAdManager(backend.api, p, backend.socketHelper, FlowContextCache(), prompts, c),
            prompts, p, wechat, EventReporter(backend.api, p), c)
        // The collectors start right after construction, before any call that can emit a toast or
        // dialog.
        vm.viewModelScope.launch { vm.toastFlow.collect { toasts += it } }
        vm.viewModelScope.launch { vm.dialogFlow.collect { dialogs += it } }
        return vm
    }

    @Test
    fun alipayWithdrawAfterAuthorisation() {
        val guest = backend.signInAsGuest()
        server.accounts.user(guest.user.id)!!.coin = 5000.0
        val vm = viewModel()
        vm.refreshWithdrawPage()
        // selectPaymentMethod and selectAmountOption come only after the server's payment methods
        // have arrived, so the choices apply to a loaded page.
        awaitMain("config") { vm.uiStateFlow.value.paymentMethods.isNotEmpty() }
        vm.selectPaymentMethod(2)
        vm.selectAmountOption(21)
        // setup() takes the Activity through create, start and resume, so the submit gets a live
        // Activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        vm.submitWithdraw(WithdrawSource.Member, activity)
        // A non-null auth info means the view model stopped to ask for Alipay's authorisation; the
        // test plays the SDK's answer itself.
        awaitMain("alipay auth") { vm.alipayAuthInfoFlow.value != null }
        // Status "9000" with an auth_code and user_id is the successful answer; it lets the submit
        // go on to the server.
        vm.handleAlipayAuthResult("9000", "auth_code=ok1&user_id=2088001")
        awaitMain("record") { server.fuli.wallet(guest.user.id).withdraws.isNotEmpty() }
        awaitMain("done") { toasts.contains("提现申请已提交") }
        // The balance falls from 5000 to 2000. There are no dialogs, and isSubmitting is false
        // again, so the success path ended the submit cleanly.
        assertEquals(2000.0, server.accounts.user(guest.user.id)!!.coin, 0.0)
        assertEquals(emptyList<String>(), dialogs)
        assertEquals(false, vm.uiStateFlow.value.isSubmitting)
    }

    /** With Alipay already authorised the server takes the withdraw at once, and the submit ends there. */
    @Test
    fun aWithdrawTakenAtOnceEndsTheSubmit() {
        val guest = backend.signInAsGuest()
        server.accounts.user(guest.user.id)!!.coin = 5000.0
        server.fuli.wallet(guest.user.id).alipayUserId = "2088001"
        val vm = viewModel()
        vm.refreshWithdrawPage()
        awaitMain("config") { vm.uiStateFlow.value.paymentMethods.isNotEmpty() }
        vm.selectPaymentMethod(2)
        vm.selectAmountOption(21)
        vm.submitWithdraw(WithdrawSource.Member, Robolectric.buildActivity(Activity::class.java).setup().get())
        awaitMain("done") { toasts.contains("提现申请已提交") }
        // Exactly one record, made without any authorisation step.
        assertEquals(1, server.fuli.wallet(guest.user.id).withdraws.size)
        assertEquals(false, vm.uiStateFlow.value.isSubmitting)
    }
}
