/*
 * Checks agent income against the StubServer with AgentDesk installed, on a fixed clock so that
 * day boundaries are predictable. Each test seeds the server through AgentDesk by inviting a
 * friend under the signed-in agent and adding the friend's income, then reads the amounts credited
 * to the agent. The first test calls AgentRepository directly. The second builds
 * AgentIncomeViewModel and pumps the main looper until it has loaded.
 */
package com.zq.zqbao.feature.agent

import com.zq.zqbao.data.remote.Backend
import app.events.EventReporter
import com.zq.zqbao.data.remote.api.TrackRequest
import com.zq.zqbao.feature.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.AgentDesk
import stubs.server.StubServer

/** Income statistics list a bill per day (a day's bill opening its commissions is AgentRoutesTest's). */
@RunWith(RobolectricTestRunner::class)
class AgentIncomeTest {
    private var now = 1_765_000_000_000L
    private val server = StubServer { now }.start()
    private val desk = AgentDesk(server).install()
    private val backend = Backend(server)
    private val repository = AgentRepository(backend.api)

    @After fun stop() = server.close()

    @Test
    fun billsAreSummedPerDayNewestFirstAndABadDateIsRefused() = runBlocking {
        val agent = backend.api.track(TrackRequest("Pixel", "android", "", "agent-device", "1.0.0")).data!!
        val friend = backend.api.track(TrackRequest("Pixel", "android", "", "friend-device", "1.0.0")).data!!
        backend.prefs.saveAccessToken(agent.accessToken)
        desk.invite(agent.user.id, friend.user.id)
        // One income lands a day earlier, 86_400_000 ms before now, so the bills span two days.
        desk.addIncome(friend.user.id, 10.0, at = now - 86_400_000L)
        desk.addIncome(friend.user.id, 30.0, "签到")
        desk.addIncome(friend.user.id, 5.0)

        val stats = repository.getIncomeStats().getOrThrow()
        assertEquals(4.5, stats.totalIncome, 0.001)
        // Today's 30 + 5 = 35 gives a bill of 3.5, and yesterday's 10 gives 1.0, for a total of
        // 4.5: a tenth of each income, with the newest day first.
        assertEquals(listOf(3.5, 1.0), stats.bills.map { it.amount })

        // A date string that does not parse fails with the server's message, carried as the
        // Result's exception.
        assertEquals("日期格式不正确", repository.getDailyIncome("yesterday").exceptionOrNull()?.message)
    }

    @Test
    fun incomePageShowsStatsWithTheExplanation() {
        val agent = runBlocking { backend.api.track(TrackRequest("Pixel", "android", "", "agent-device", "1.0.0")).data!! }
        runBlocking { backend.prefs.saveAccessToken(agent.accessToken) }
        // Invitee 999 is never signed in; AgentDesk takes the id as given.
        desk.invite(agent.user.id, 999)
        desk.addIncome(999, 20.0)

        val vm = AgentIncomeViewModel(repository, EventReporter(backend.api, backend.prefs))
        awaitMain("income stats") { !vm.uiState.value.isLoading }

        val state = vm.uiState.value
        assertEquals(null, state.error)
        // 20 of the invitee's income shows as 2.0 for today, the same tenth as above.
        assertEquals(2.0, state.stats!!.todayIncome, 0.001)
        assertEquals("收益说明", state.explain!!.title)
    }
}
