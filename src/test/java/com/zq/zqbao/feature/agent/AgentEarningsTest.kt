package com.zq.zqbao.feature.agent

import app.events.EventReporter
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.AgentDesk
import stubs.server.StubServer

/** J42: the earnings page shows the income stats with the commission records, newest first, through AgentEarningsViewModel. */
@RunWith(RobolectricTestRunner::class)
class AgentEarningsTest {
    private var now = 1_765_000_000_000L
    private val server = StubServer { now }.start()
    private val desk = AgentDesk(server).install()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    @Test
    fun earningsPageListsCommissionsWithTheStats() {
        val agent = backend.signInAsGuest("earnings-agent")
        desk.invite(agent.user.id, 501)
        desk.addIncome(501, 10.0, "签到")
        now += 1_000
        desk.addIncome(501, 40.0)

        val vm = AgentEarningsViewModel(AgentRepository(backend.api), EventReporter(backend.api, backend.prefs))
        awaitMain("earnings") { !vm.uiState.value.isLoading }

        val state = vm.uiState.value
        assertNull(state.error)
        assertEquals(5.0, state.stats!!.totalIncome, 0.001)
        assertEquals(listOf("看视频" to 4.0, "签到" to 1.0), state.records.map { it.remark to it.amount })
        assertEquals(2, state.total)
    }
}
