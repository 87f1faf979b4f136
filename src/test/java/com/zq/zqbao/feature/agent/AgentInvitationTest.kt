/*
 * Builds AgentInvitationViewModel on the StubServer with AgentDesk installed and pumps the main
 * looper until each load finishes. The clock field is moved between invitations so that records
 * get distinct times and the newest-first order can be checked. The second test seeds 25 invitees
 * to exercise paging: a first page of 20, then the remaining 5 appended by loadMore.
 */
package com.zq.zqbao.feature.agent

import app.events.EventReporter
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.AgentDesk
import stubs.server.StubServer

/** My invitation lists the invitees and the rewards they brought, page by page, through AgentInvitationViewModel. */
@RunWith(RobolectricTestRunner::class)
class AgentInvitationTest {
    private var now = 1_765_000_000_000L
    private val server = StubServer { now }.start()
    private val desk = AgentDesk(server).install()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    @Test
    fun invitationPageListsInviteesAndRewardsNewestFirst() {
        val agent = backend.signInAsGuest("inviter-device").user.id
        desk.invite(agent, 801)
        // Makes 802's invitation one second newer than 801's.
        now += 1_000
        desk.invite(agent, 802)
        // This invitee belongs to another agent, so the count below stays at 2.
        desk.invite(agent + 1, 803)
        desk.addIncome(801, 10.0, "签到")

        val vm = AgentInvitationViewModel(AgentRepository(backend.api), EventReporter(backend.api, backend.prefs))
        awaitMain("invitations") { !vm.uiState.value.isLoading }

        val response = vm.uiState.value.response!!
        assertEquals(2, response.stats.totalInviteCount)
        assertEquals(listOf(802, 801), response.promotionRecords.map { it.userId })
        // The invitee's 10 with remark 签到 comes back as a reward of 1.0.
        assertEquals(listOf("签到" to 1.0), response.rewardRecords.map { it.remark to it.amount })
        vm.selectTab(1)
        assertEquals(1, vm.uiState.value.tab)
    }

    @Test
    fun moreInviteesLoadUntilTheLastPage() {
        val agent = backend.signInAsGuest("many-device").user.id
        // Invitee 900 + it is invited one second after the previous one, so newest first runs from
        // 924 down to 900.
        repeat(25) { desk.invite(agent, 900 + it); now += 1_000 }

        val vm = AgentInvitationViewModel(AgentRepository(backend.api), EventReporter(backend.api, backend.prefs))
        awaitMain("first page") { !vm.uiState.value.isLoading }
        assertEquals(20, vm.uiState.value.response!!.promotionRecords.size)

        vm.loadMore()
        awaitMain("second page") { !vm.uiState.value.isLoading }
        // The second page is appended to the first, giving all 25 records in one list.
        assertEquals((924 downTo 900).toList(), vm.uiState.value.response!!.promotionRecords.map { it.userId })
        // Page 2 of 2 was the last: nothing more is asked for.
        vm.loadMore()
        // Read straight after the call: no load has started and the page counter stays at 2.
        assertEquals(false, vm.uiState.value.isLoading)
        assertEquals(2, vm.uiState.value.page)
    }
}
