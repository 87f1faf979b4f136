/*
 * Counts how often the fuli page route is hit while FuliLevelDescViewModel's start action is
 * launched twice. The second start follows the first load and gets 300 ms of main-looper time, yet
 * the count must stay at one.
 */
package com.zq.zqbao.feature.fuli

import androidx.lifecycle.viewModelScope
import app.events.EventReporter
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** fuli_level_desc loads the member level once, however often the page starts (FuliRoutesTest opens the page). */
@RunWith(RobolectricTestRunner::class)
class LevelDescTest {
    private val server = StubServer().start()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    @Test
    fun aSecondStartLoadsNoMore() {
        backend.signInAsGuest()
        // getValue throws if the route is missing; keeping the original handler lets the counting
        // wrapper still answer the same way.
        val page = server.routes.getValue("/api/app/fuli/page")
        var pages = 0
        server.routes["/api/app/fuli/page"] = { r, b, u -> pages++; page(r, b, u) }
        val vm = FuliLevelDescViewModel(FuliRepository2(backend.context, backend.api, backend.prefs), backend.prefs,
            EventReporter(backend.api, backend.prefs))
        @Suppress("UNCHECKED_CAST")
        val start = { vm.viewModelScope.launch(block = StartLoadSuspendAction(vm, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
        start()
        awaitMain("level") { vm.header.value != null }
        start()
        // 300 ms of wall clock gives a second, unwanted fetch time to reach the server before the
        // count is read.
        val end = System.currentTimeMillis() + 300
        awaitMain("second start") { System.currentTimeMillis() > end }
        assertEquals(1, pages)
    }
}
