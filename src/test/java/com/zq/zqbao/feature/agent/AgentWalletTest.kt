package com.zq.zqbao.feature.agent

import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.TrackRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.AgentDesk
import stubs.server.StubServer

/** J41: the agent withdraws commission from the wallet through AgentRepository against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AgentWalletTest {
    private val server = StubServer().start()
    private val desk = AgentDesk(server).install()
    private val backend = Backend(server)
    private val repository = AgentRepository(backend.api)

    @After fun stop() = server.close()

    @Test
    fun commissionIsWithdrawnOnceAlipayIsAuthorised() = runBlocking {
        val agent = backend.api.track(TrackRequest("Pixel", "android", "", "agent-device", "1.0.0")).data!!
        val invitee = backend.api.track(TrackRequest("Pixel", "android", "", "friend-device", "1.0.0")).data!!
        backend.prefs.saveAccessToken(agent.accessToken)
        desk.invite(agent.user.id, invitee.user.id)
        desk.addIncome(invitee.user.id, 20.0)

        val wallet = repository.getWallet().getOrThrow()
        assertEquals(2.0, wallet.withdrawableAmount, 0.001)
        assertFalse(wallet.paymentMethods.single { it.type == AgentDesk.ALIPAY }.bound)
        val oneYuan = wallet.amounts.single { it.amount == 1.0 }.id
        assertEquals("请先授权支付宝", repository.withdraw(oneYuan, AgentDesk.ALIPAY).exceptionOrNull()?.message)

        repository.alipayAuth("auth-code", "alipay-app").getOrThrow()
        assertEquals(1.0, repository.withdraw(oneYuan, AgentDesk.ALIPAY).getOrThrow().balance, 0.001)
        val fiveYuan = wallet.amounts.single { it.amount == 5.0 }.id
        assertEquals("可提现余额不足", repository.withdraw(fiveYuan, AgentDesk.ALIPAY).exceptionOrNull()?.message)

        val details = repository.getWalletDetails(1).getOrThrow().list
        assertEquals(listOf(-1.0, 2.0), details.map { it.amount })
    }
}
