/*
 * Checks the recipe view models and two Compose screens against a StubServer with a Kitchen, as a
 * guest signed in when the instance is built. The view model tests call methods and wait on state,
 * while the screen tests set content and wait for text. The Kitchen's recipes list is changed to
 * force cases, such as extra recipes for paging or a recipe removed before collecting. Its
 * collected map is then read back as the server's record.
 */
package com.zq.zqbao.feature.caipu

import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import app.events.EventReporter
import androidx.compose.runtime.mutableStateOf
import stubs.server.Kitchen
import stubs.server.StubServer

/** Recipe search, a category's list, a recipe's detail and collect, my collection, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RecipesTest {
    @get:Rule val compose = createComposeRule()
    private val server = StubServer().start()
    private val kitchen = Kitchen(server).install()
    /**
     * The guest signs in while the test instance is built, before any repository call.
     */
    private val backend = Backend(server).apply { signInAsGuest() }
    private val repository = CaipuRepository(backend.api)

    @After fun stop() = server.close()

    /** The search page itself is CaipuRoutesTest's (a route link); the keyword is kept trimmed in its history. */
    @Test
    fun aSearchKeepsItsTrimmedKeywordInTheHistory() {
        val vm = RecipeSearchViewModel(repository)
        vm.search(" 鸡蛋 ")
        awaitMain("the results") { vm.uiState.value.searched }
        // The history holds the keyword without its spaces, once.
        assertEquals(listOf("鸡蛋"), vm.uiState.value.history)
    }

    @Test
    fun aCategoryListsItsRecipesPageByPage() {
        // Adds 25 recipes, ids 100 to 124, to category 2. Together with the category's own recipe
        // that makes 26.
        repeat(25) { i -> kitchen.recipes += Kitchen.Recipe(100L + i, 2, "汤$i", "", "", emptyList(), emptyList(), emptyList()) }
        val vm = CaipuCategoryListViewModel(repository)
        vm.start(2, "汤羹")
        awaitMain("page 1") { vm.state.value.pageNo == 1 }
        // The first page holds 20 recipes.
        assertEquals(20, vm.state.value.items.size)
        vm.loadMore()
        awaitMain("page 2") { vm.state.value.pageNo == 2 }
        // The second page adds the remaining 6 (20 + 6 = 26), after which hasMore is false.
        assertEquals(26, vm.state.value.items.size)
        assertFalse(vm.state.value.hasMore)
    }

    @Test
    fun theDetailLoadsOrShowsTheServersError() {
        val vm = MainViewModel(repository)
        // load() returns a coroutine block, which the test launches in the view model's own scope.
        vm.viewModelScope.launch(block = vm.load(1))
        awaitMain("the detail") { !vm.uiState.value.isLoading }
        val detail = vm.uiState.value.detail
        assertEquals("番茄炒蛋", detail.recipe.name)
        assertEquals(listOf("番茄", "鸡蛋"), detail.materials.map { it.name })

        // Recipe 99 does not exist, so the server's message ends up in errorMessage.
        vm.viewModelScope.launch(block = vm.load(99))
        awaitMain("the error") { !vm.uiState.value.isLoading }
        assertEquals("菜谱不存在", vm.uiState.value.errorMessage)
    }

    @Test
    fun aRecipeCollectedOnItsPageIsListedInMyCollection() {
        // Changing this value recomposes from the detail screen to my collection.
        val screen = mutableStateOf("detail")
        compose.setContent {
            if (screen.value == "detail") CaipuRecipeDetailScreen(null, 4L, {}, {}, {}, CaipuRecipeDetailViewModel(repository))
            else CaipuMyCollectionScreen({}, {}, CaipuRecipeViewModel(repository, EventReporter(backend.api, backend.prefs)))
        }
        // Recipe 4 starts with 0 collections.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("收藏 0").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("caipu_collect").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("已收藏 1").fetchSemanticsNodes().isNotEmpty() }
        // The kitchen now records one collector for recipe 4.
        assertEquals(1, kitchen.collected[4L]?.size)

        screen.value = "mine"
        // My collection lists the recipe just collected and shows the end-of-list text.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("戚风蛋糕").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("没有更多了").assertExists()
    }

    @Test
    fun aRefusedCollectShowsTheServersMessageWithoutAskingForALogin() {
        val vm = CaipuRecipeDetailViewModel(repository)
        var loginAsked = false
        compose.setContent { CaipuRecipeDetailScreen(null, 1L, {}, {}, { loginAsked = true }, vm) }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("收藏 0").fetchSemanticsNodes().isNotEmpty() }
        // Removing recipe 1 after the page has loaded makes the server refuse the collect.
        kitchen.recipes.removeIf { it.id == 1L }
        compose.onNodeWithTag("caipu_collect").performClick()
        // The toast comes before the submit flag is cleared: wait for both.
        awaitMain("the refusal") { ShadowToast.getTextOfLatestToast() != null && !vm.uiState.value.isCollectSubmitting }
        assertEquals("菜谱不存在", ShadowToast.getTextOfLatestToast())
        // The refusal is not treated as a login request, and the count stays at 0.
        assertFalse(loginAsked)
        compose.onNodeWithText("收藏 0").assertExists()
    }
}
