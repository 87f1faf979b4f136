/*
 * Renders FoodLibraryPage with a real FoodSearchViewModel against StubServer and Kitchen, on a
 * 360×800 dp screen. The tests click and type through the UI. They check the latest toast, the
 * view model's uiState, the texts shown and what Kitchen stored.
 */
package com.zq.zqbao.feature.food

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.Kitchen
import stubs.server.StubServer

/** The food diary's rules on the food page: a meal without a name is refused; a preset target and typed body metrics are saved (the add path runs through MainActivity in MineMenuTest). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class FoodPageTest {
    @get:Rule val compose = createComposeRule()
    private val server = StubServer().start()
    private val kitchen = Kitchen(server).install()
    /**
     * The guest signs in during construction, before any test builds its view model. The page's
     * first load therefore runs with a session.
     */
    private val backend = Backend(server).apply { signInAsGuest() }

    @After fun stop() = server.close()

    @Test
    fun aMealWithoutANameIsRefusedWithAToast() {
        val vm = FoodSearchViewModel(FoodRepository(backend.api, backend.context))
        compose.setContent { FoodLibraryPage(false, {}, vm) }
        awaitMain("the day's page") { vm.uiState.value.pageData != null }
        // The add button is reached by its test tag and scrolled into view first, since a click on
        // an unplaced node fails.
        compose.onNodeWithTag("food_add").performScrollTo().performClick()
        // Only the second editable field gets 200, and the first stays empty. The dialog is
        // confirmed with no name, and the refusal comes back as a toast.
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("200")
        compose.onNodeWithText("确认添加").performClick()
        // The toast is shown from work that runs after the click, so the test waits for idle
        // before reading it.
        compose.waitForIdle()
        assertEquals("食物名称不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(kitchen.records.isEmpty())
    }

    @Test
    fun aPresetTargetAndTypedBodyMetricsAreSavedFromTheirDialogs() {
        val vm = FoodSearchViewModel(FoodRepository(backend.api, backend.context))
        compose.setContent { FoodLibraryPage(false, {}, vm) }
        awaitMain("the day's page") { vm.uiState.value.pageData != null }
        // The preset chip fills the target. No field is typed into, and the saved value of 2200
        // comes from the chip.
        compose.onNodeWithText("修改目标").performClick()
        compose.onNodeWithText("2200 增肌").performClick()
        compose.onNodeWithText("确认修改").performClick()
        awaitMain("the new target") { vm.uiState.value.pageData?.summary?.dailyTargetKcal == 2200 }
        compose.onNodeWithText("录入体征").performClick()
        val fields = compose.onAllNodes(hasSetTextAction())
        // The first two editable fields take height and weight. The dialog shows BMI 25.0 before
        // saving, since 64 / 1.6² = 25.0.
        fields[0].performTextReplacement("160")
        fields[1].performTextReplacement("64")
        compose.onNodeWithText("BMI 25.0").assertExists()
        compose.onNodeWithText("确认保存").performClick()
        awaitMain("the body metrics") { vm.uiState.value.pageData?.bodyMetric?.bmi == 25.0 }
        // The view model holds the new metric, but the page needs a recomposition before its texts
        // show the new summary and BMI.
        compose.waitForIdle()
        // Nothing has been eaten, so the intake reads 0 against the 2200 target set above.
        compose.onNodeWithText("今日摄入 0 / 2200 kcal").assertExists()
        compose.onNodeWithText("BMI 25.0", substring = true).assertExists()
    }
}
