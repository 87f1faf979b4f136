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

/** J39: the invite rules page loads the numbered rules through AgentRuleViewModel. */
@RunWith(RobolectricTestRunner::class)
class AgentRulesTest {
    private val server = StubServer().start()
    private val desk = AgentDesk(server).install()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    @Test
    fun rulesPageShowsTheNumberedRules() {
        backend.signInAsGuest("rules-device")
        val vm = AgentRuleViewModel(AgentRepository(backend.api), EventReporter(backend.api, backend.prefs))
        awaitMain("rules") { !vm.uiState.value.isLoading }

        val state = vm.uiState.value
        assertNull(state.errorMessage)
        assertEquals("邀请规则", state.data!!.title)
        assertEquals(desk.rules.indices.map { it + 1 to desk.rules[it] }, state.data!!.rules.map { it.index to it.content })
    }
}
