/*
 * Tests FuliAccountDetailViewModel over FuliRepository2 against StubServer, with a guest signed in
 * when the test instance is built. One test earns coins by submitting daily_sign through
 * FuliRepository. The other puts a row straight into the server's cash flow for the guest's
 * wallet. Both read the view model's _uiState after waiting for its loads.
 */
package com.zq.zqbao.feature.fuli

import app.events.EventReporter
import app.wechat.WechatManager
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** fuli_account_detail shows the balances and the coin and cash flows the server keeps. */
@RunWith(RobolectricTestRunner::class)
class AccountDetailTest {
    private val server = StubServer().start()
    private val backend = Backend(server)
    /**
     * The guest is kept so its user id can reach the server's wallet directly.
     */
    private val guest = backend.signInAsGuest()
    private val repository = FuliRepository2(backend.context, backend.api, backend.prefs)
    private fun viewModel() = FuliAccountDetailViewModel(repository, WechatManager(backend.context, backend.prefs),
        EventReporter(backend.api, backend.prefs))

    @After fun stop() = server.close()

    @Test
    fun signInRewardShowsInTheCoinTabAndTheBalance() {
        val tasks = FuliRepository(backend.context, backend.api, backend.socketHelper, backend.prefs, OkHttpClient())
        // The sign task is submitted before the view model is built, so the first load of the
        // balances and coin flow already includes its reward.
        runBlocking { tasks.submitTask("daily_sign", null).getOrThrow() }
        val vm = viewModel()
        // The check waits for both the coin rows and the header, because the balances and the flow
        // load separately.
        awaitMain("coin flow") { vm._uiState.value.coinTab.items.isNotEmpty() && !vm._uiState.value.isHeaderLoading }
        val state = vm._uiState.value
        assertEquals("100", state.coinBalanceText)
        assertEquals("0.01", state.cashBalanceText)
        assertEquals(listOf("签到奖励" to "+100"), state.coinTab.items.map { it.title to it.amountText })

        // selectTab(1) switches to the cash tab and loads it. Only coins were earned, so its list
        // is empty.
        vm.selectTab(1)
        awaitMain("cash tab") { !vm._uiState.value.cashTab.isLoading }
        assertEquals(1, vm._uiState.value.selectedTab)
        assertEquals(emptyList<FuliRecord>(), vm._uiState.value.cashTab.items)
    }

    /** Rows with a blank title get the label of their kind; cash keeps two decimals cut, not rounded. */
    @Test
    fun blankTitlesAndCashAmounts() {
        // The row's title is only a space and its amount is 1.239. The view model shows the label
        // of type 7 instead of the blank title. Cutting the amount to two decimals gives 1.23, and
        // direction 2 gives the minus sign and isIncome false.
        server.fuli.wallet(guest.user.id).cashFlow.add(mutableMapOf("id" to 90, "title" to " ", "createdAt" to "2026-01-01 00:00:00",
            "amount" to 1.239, "direction" to 2, "type" to 7, "processStatus" to 7, "wechatConfirmQuery" to "package=stub-1"))
        val vm = viewModel()
        vm.selectTab(1)
        awaitMain("cash flow") { vm._uiState.value.cashTab.items.isNotEmpty() }
        val row = vm._uiState.value.cashTab.items.single()
        assertEquals("提现待确认", row.title)
        assertEquals("-1.23", row.amountText)
        assertEquals(false, row.isIncome)
        assertEquals("package=stub-1", row.wechatConfirmQuery)
    }
}
