/*
 * Checks GameViewModel's three game-centre lists against a stub server where Arcade has installed
 * the game routes and a guest is signed in. The view model starts loading on construction, so each
 * test waits until the hot list is filled and loading has ended, then compares names. The second
 * test replaces the recommend route with a 500 failure before building the view model, and expects
 * only that list to stay empty.
 */
package com.zq.zqbao.feature.game

import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.Arcade
import stubs.server.StubServer

/** The game list: the game centre loads categories, recommended and hot games together. */
@RunWith(RobolectricTestRunner::class)
class GameListTest {
    private val server = StubServer().start()
    /**
     * Arcade installs its routes before the backend signs in, so every game route exists before
     * the first request.
     */
    private val arcade = Arcade(server).install()
    private val backend = Backend(server).apply { signInAsGuest() }

    @After fun stop() = server.close()

    @Test
    fun theGameCentreLoadsItsThreeLists() {
        val vm = GameViewModel(backend.api, backend.context)
        // Both conditions are needed: a filled hot list alone could be read while the other lists
        // are still loading.
        awaitMain("the lists") { vm.hotGamesFlow.value.isNotEmpty() && !vm.loadingFlow.value }
        assertEquals(listOf("休闲", "益智"), vm.categoriesFlow.value.map { it.name })
        assertEquals(listOf("消消乐", "跳一跳"), vm.recommendFlow.value.map { it.name })
        assertEquals(listOf("消消乐", "数独"), vm.hotGamesFlow.value.map { it.name })
        assertEquals("https://game.invalid/1/index.html", vm.hotGamesFlow.value.first().url)
    }

    @Test
    fun aListTheServerRefusesStaysEmptyWhileTheOthersLoad() {
        // The route is replaced before GameViewModel is built, because construction already sends
        // the requests.
        server.routes["/api/app/game/recommend"] = { _, _, _ -> server.fail(500, "服务繁忙") }
        val vm = GameViewModel(backend.api, backend.context)
        awaitMain("the lists") { vm.hotGamesFlow.value.isNotEmpty() && !vm.loadingFlow.value }
        assertEquals(listOf("休闲", "益智"), vm.categoriesFlow.value.map { it.name })
        assertEquals(emptyList<String>(), vm.recommendFlow.value.map { it.name })
    }
}
