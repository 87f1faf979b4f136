/*
 * Drives the agent wallet's withdrawal flow against a StubServer with an AgentDesk installed. Each
 * test signs in a guest and gives it an invitee with income through agentWithCommission(), then
 * builds AgentWalletViewModel through wallet(). It chooses a method and amount with pick() and
 * calls withdraw(). A method that is not yet authorised produces an authorisation request instead
 * of a payment. The test answers that request, through load() for Alipay or by emitting on
 * WechatManager.authResults for WeChat. It then checks the desk's withdrawals and balance, and the
 * items that AgentWalletDetailViewModel loads over the same api. Every field is built again for
 * each test, and stop() closes the database and the server.
 */
package com.zq.zqbao.feature.agent

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.events.EventReporter
import app.user.UserRepository
import app.wechat.WechatAuthResult
import app.wechat.WechatManager
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import kotlinx.coroutines.launch
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import stubs.server.AgentDesk
import stubs.server.StubServer

/** The agent withdraws commission from the wallet (AgentWalletViewModel, AgentWalletScreen), authorising the method first. */
@RunWith(AgentWalletTest.Runner::class)
class AgentWalletTest {
    /** The OpenSDK's class files carry no stack map frames; Robolectric's instrumentation writes them. */
    class Runner(test: Class<*>) : RobolectricTestRunner(test) {
        /**
         * Starts from the default configuration for this test method and adds the
         * com.tencent.mm.opensdk package to the packages that Robolectric instruments.
         */
        override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("com.tencent.mm.opensdk").build()
    }

    /**
     * Only the WeChat test sets content on this rule; the other tests drive the view models
     * directly.
     */
    @get:Rule val compose = createComposeRule()

    private val server = StubServer().start()
    /**
     * The assertions read the balances and withdrawals back from this desk, and the tests confirm
     * transfers through it.
     */
    private val desk = AgentDesk(server).install()
    private val backend = Backend(server)
    /**
     * allowMainThreadQueries is needed because Room rejects DAO calls on the main thread
     * otherwise, and these tests run on Robolectric's main looper.
     */
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val reporter = EventReporter(backend.api, backend.prefs)
    /**
     * The wallet and the details view models share this manager, and the tests push WeChat answers
     * straight into its authResults.
     */
    private val wechat = WechatManager(backend.context, backend.prefs)

    @After fun stop() { db.close(); server.close() }

    /**
     * Blocks in awaitMain until the first load clears isLoading, so callers start from a filled
     * uiState.
     */
    private fun wallet(): AgentWalletViewModel {
        val vm = AgentWalletViewModel(AgentRepository(backend.api), UserRepository(backend.api, backend.prefs, db.userDao(), backend.context),
            backend.prefs, wechat, reporter)
        awaitMain("wallet") { !vm.uiState.value.isLoading }
        return vm
    }

    /**
     * Selects the method type, then selects by id the one option of that type whose amount equals
     * yuan. single throws if the type or the amount is missing or appears twice, so a changed
     * option list fails here. For example, pick(AgentDesk.ALIPAY, 1.0) needs exactly one Alipay
     * entry with exactly one 1.0 option.
     */
    private fun AgentWalletViewModel.pick(method: Int, yuan: Double) {
        selectMethodType(method)
        selectOption(uiState.value.paymentMethods.single { it.type == method }.options.single { it.amount == yuan }.id)
    }

    /**
     * Records agent + 1000 as invited by the agent and gives that invitee 20.0 of income, then
     * returns the agent's id; the first test asserts that this leaves 2.0 withdrawable.
     */
    private fun agentWithCommission(device: String): Int {
        val agent = backend.signInAsGuest(device).user.id
        desk.invite(agent, agent + 1000)
        desk.addIncome(agent + 1000, 20.0)
        return agent
    }

    @Test
    fun commissionIsWithdrawnToAlipayOnceAuthorised() {
        agentWithCommission("agent-device")
        val vm = wallet()
        assertEquals(2.0, vm.uiState.value.withdrawableAmount, 0.001)
        vm.pick(AgentDesk.ALIPAY, 1.0)

        // Alipay is not authorised yet, so this call pays nothing and sets errorState, which the
        // test takes as the authorisation request.
        vm.withdraw()
        awaitMain("Alipay auth request") { vm.errorState.value != null }
        // The screen runs AlipayAuthTask with this authInfo; the SDK's answer comes back in load.
        vm.load("9000", "success=true&auth_code=code-1&result_code=200")
        // The 1.0 withdrawal takes the amount from 2.0 to 1.0; 2.0 − 1.0 is exact in doubles, so
        // == is enough here.
        awaitMain("withdrawal") { vm.uiState.value.withdrawableAmount == 1.0 }

        // A fresh details view model loads page 1 on its own; the wait also needs isLoading false,
        // so the items are complete.
        val details = AgentWalletDetailViewModel(AgentRepository(backend.api), wechat, reporter)
        awaitMain("wallet details") { details.uiState.value.page == 1 && !details.uiState.value.isLoading }
        // The list holds the −1.0 withdrawal first and the 2.0 invite income after it, with titles
        // as the server sends them.
        assertEquals(listOf("佣金提现" to -1.0, "邀请收益-看视频" to 2.0), details.uiState.value.items.map { it.title to it.amount })
    }

    @Test
    fun aCancelledAlipayAuthorisationPaysNothingAndIsAskedAgain() {
        val agent = agentWithCommission("cancel-device")
        val vm = wallet()
        vm.pick(AgentDesk.ALIPAY, 1.0)
        vm.withdraw()
        awaitMain("Alipay auth request") { vm.errorState.value != null }

        // Result code "6001" with an empty result clears errorState, and the next assertions show
        // that nothing was paid.
        vm.load("6001", "")
        assertNull(vm.errorState.value)
        assertEquals(2.0, desk.balance(agent), 0.001)
        // Because the cancelled answer bound nothing, a second withdraw() raises the authorisation
        // request again.
        vm.withdraw()
        awaitMain("Alipay auth asked again") { vm.errorState.value != null }
        assertEquals(0, desk.withdrawals.size)
    }

    @Test
    fun weChatIsBoundFromTheWithdrawAuthorisationThenPaid() {
        val agent = agentWithCommission("wechat-device")
        val vm = wallet()
        // Through the wallet page: pick WeChat and 0.30 yuan, then withdraw.
        compose.setContent { AgentWalletScreen({}, {}, vm) }
        // The 2.0 withdrawable amount is shown as "2.00".
        compose.onNodeWithText("2.00").assertExists()
        compose.onNodeWithText("微信（未绑定）").performClick()
        compose.onNodeWithText("0.30元").performClick()
        compose.onNodeWithText("立即提现").performClick()
        // After the WeChat request the view model is neither submitting nor loading, and the desk
        // holds no withdrawal: payment waits for the authorisation answer.
        awaitMain("WeChat auth request") { !vm.uiState.value.isSubmitting && !vm.uiState.value.isLoading }
        assertEquals(0, desk.withdrawals.size)

        // An answer for another flow (the login page) is not this wallet's.
        wechat.authResults.tryEmit(WechatAuthResult(server.accounts.issueWechatCode("other"), 0, "wechat_login_1"))
        // Runs the queued main-looper work, so the login page's answer is handled and ignored
        // before the wallet's own answer is emitted.
        shadowOf(Looper.getMainLooper()).idle()
        // This answer carries the state the wallet's request used, so its code binds the openid
        // and the withdrawal goes through.
        wechat.authResults.tryEmit(WechatAuthResult(server.accounts.issueWechatCode("openid-agent"), 0, "wechat_withdraw_1"))
        awaitMain("WeChat withdrawal") { desk.withdrawals.isNotEmpty() && !vm.uiState.value.isLoading }
        // Waits up to 5 seconds for the submitted toast.
        compose.waitUntil(5_000) { ShadowToast.showedToast("提现申请已提交") }

        // The openid behind the code is now the agent's, there is one 0.3 WeChat withdrawal, and
        // 2.0 − 0.3 leaves 1.7.
        assertEquals("openid-agent", server.accounts.user(agent)!!.wechatOpenId)
        assertEquals(listOf(0.3 to AgentDesk.WECHAT), desk.withdrawals.map { it.amount to it.methodType })
        assertEquals(1.7, desk.balance(agent), 0.001)

        // The transfer waits for the receipt to be confirmed in WeChat; the details offer it until then.
        val details = AgentWalletDetailViewModel(AgentRepository(backend.api), wechat, reporter)
        awaitMain("wallet details") { details.uiState.value.page == 1 && !details.uiState.value.isLoading }
        // While the transfer is unconfirmed, the first item offers "wxtransfer_" followed by the
        // withdrawal id.
        assertEquals("wxtransfer_" + desk.withdrawals.single().id, details.uiState.value.items.first().wechatConfirmQuery)
        desk.confirmTransfer(desk.withdrawals.single().id)
        // Reloads the details after the desk confirms the transfer; the item turns PAID and its
        // query becomes null.
        AgentWalletDetailViewModel.refresh(details)
        awaitMain("confirmed") { details.uiState.value.items.first().processStatus == AgentDesk.PAID }
        assertNull(details.uiState.value.items.first().wechatConfirmQuery)
    }

    @Test
    fun refusedAuthorisationsEndTheLoadingWithTheServersMessage() {
        val agent = agentWithCommission("refused-device")
        val vm = wallet()
        val errors = mutableListOf<String>()
        // Collects every message on errorChannel into errors, inside the view model's own scope.
        vm.viewModelScope.launch { vm.errorChannel.collect { errors += it } }

        vm.pick(AgentDesk.ALIPAY, 1.0)
        vm.withdraw()
        awaitMain("Alipay auth request") { vm.errorState.value != null }
        // The SDK answered, but for another Alipay app: the server refuses the binding.
        vm.load("9000", "auth_code=code-2&app_id=other-app")
        // The server's refusal arrives as a single message on errorChannel.
        awaitMain("Alipay refusal") { errors.isNotEmpty() }
        assertEquals(listOf("支付宝授权失败"), errors)

        vm.pick(AgentDesk.WECHAT, 0.3)
        vm.withdraw()
        awaitMain("WeChat auth request") { !vm.uiState.value.isSubmitting }
        // The server does not know this code, so the binding fails.
        wechat.authResults.tryEmit(WechatAuthResult("unknown-code", 0, "wechat_withdraw_2"))
        awaitMain("WeChat refusal") { errors.size == 2 && !vm.uiState.value.isLoading }
        assertEquals("微信绑定失败", errors[1])
        // loginJob is null or no longer active once the refusal has been handled.
        assertNull(vm.loginJob?.takeIf { it.isActive })
        assertEquals(0, desk.withdrawals.size)
        // Neither refusal paid anything: there are no withdrawals and the balance is still 2.0.
        assertEquals(2.0, desk.balance(agent), 0.001)
    }
}
