package navgraph

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.events.ComposeActionHandler
import com.zq.zqbao.feature.agent.AgentDailyIncomeScreen
import com.zq.zqbao.feature.agent.AgentEarningsScreen
import com.zq.zqbao.feature.agent.AgentHomeScreen
import com.zq.zqbao.feature.agent.AgentIncomeScreen
import com.zq.zqbao.feature.agent.AgentScreen
import com.zq.zqbao.feature.agent.AgentWalletScreen
import com.zq.zqbao.feature.caipu.CaipuCategoryListScreen
import com.zq.zqbao.feature.caipu.CaipuMyCollectionScreen
import com.zq.zqbao.feature.caipu.CaipuSearchScreen
import com.zq.zqbao.feature.caipumine.AboutUsScreen
import com.zq.zqbao.feature.eat.EatScreen
import com.zq.zqbao.feature.feedback.FeedbackScreen
import com.zq.zqbao.feature.feedback.FeedbackSupplementScreen
import com.zq.zqbao.feature.feedback.MyFeedbackScreen
import com.zq.zqbao.feature.food.FoodLibraryPage
import com.zq.zqbao.feature.question.HomeScreen
import com.zq.zqbao.feature.vip.VipHeader
import com.zq.zqbao.feature.vip.VipLevelViewModel
import com.zq.zqbao.feature.vip.VipScreen
import com.zq.zqbao.feature.vitality.VitalityScreen
import com.google.gson.Gson
import app.navigation.NavAction
import app.navigation.WebViewNavLambda
import com.solnoza.xfxsjsb.feature.auth.AuthScreen
import com.solnoza.xfxsjsb.feature.teen.TeenModeScreen
import com.solnoza.xfxsjsb.feature.theme.ThemeSettingsScreen
import com.solnoza.xfxsjsb.feature.webview.WebViewScreen
import com.zq.zqbao.feature.fuli.FuliAccountDetailScreen
import com.zq.zqbao.feature.fuli.FuliLevelDescScreen
import com.zq.zqbao.feature.fuli.FuliReserveScreen
import com.zq.zqbao.feature.fuli.FuliWithdrawScreen
import com.zq.zqbao.feature.game.GameWebViewScreen
import com.zq.zqbao.feature.sleep.SleepScreen
import com.zq.zqbao.feature.walker.WalkerScreen

/** A route's screen content as buildNavGraph hands it to the nav graph. */
typealias RouteScreenContent = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

/**
 * The screen of buildNavGraph's route number [route]; back pops [controller], links navigate on it.
 * SMS login is the login page's screen.
 */
fun RouteContent(controller: NavHostController, route: Int): RouteScreenContent = { entry ->
    RouteScreen(controller, route, entry)
}

/** The about-us route. */
fun AboutRouteContent(controller: NavHostController): RouteScreenContent = {
    AboutUsScreen(onBack = { controller.popBackStack() })
}

/**
 * The nav arguments by buildNavGraph's number: 0 ticketId, 1 categoryId and 24 recipeId are numbers;
 * 29 the account detail's tab (0 by default); 2 title, 25 the web page's title, 26 its url, 27 gameJson
 * and 28 date are text (empty by default).
 */
fun RouteArgument(kind: Int): NavArgumentBuilder.() -> Unit = {
    when (kind) {
        0, 1, 24 -> type = NavType.LongType
        29 -> {
            type = NavType.IntType
            defaultValue = 0
        }
        else -> {
            type = NavType.StringType
            defaultValue = ""
        }
    }
}

@Composable
private fun RouteScreen(controller: NavHostController, route: Int, entry: NavBackStackEntry) {
    val back: () -> Unit = { controller.popBackStack() }
    val openRecipe: (Long) -> Unit = { controller.navigate("caipu_recipe_detail/$it") }
    when (route) {
        0 -> AgentNavHost(back)
        27, 29 -> AgentHomeScreen(
            back,
            { controller.navigate("my_wallet") },
            { controller.navigate("agent_income_stats") },
            { controller.navigate("agent_invitation") },
            { controller.navigate("agent_invite_rules") },
        )
        1 -> AgentIncomeScreen(back, { controller.navigate("agent_daily_income?date=$it") })
        2 -> AgentDailyIncomeScreen(entry.arguments?.getString("date").orEmpty(), back)
        // The wallet's details open my_earnings (NavAction kind 6): wallet-details is a route only in the agent section's own graph.
        3 -> AgentWalletScreen(back, NavAction(controller, 6) as () -> Unit)
        4 -> AgentEarningsScreen(back)
        5 -> FuliLevelDescScreen(back)
        6 -> FuliReserveScreen(back)
        7 -> FuliWithdrawScreen(back, { controller.navigate("fuli_account_detail?tab=1") })
        8 -> FuliAccountDetailScreen(entry.arguments?.getInt("tab") ?: 0, back)
        9 -> ThemeSettingsScreen(back)
        10 -> TeenModeScreen(back)
        11 -> {
            val viewModel: VipLevelViewModel = hiltViewModel()
            VipScreen(back, { VipHeader(viewModel) }, viewModel)
        }
        12 -> VitalityScreen(back)
        13 -> WalkerScreen(back, back)
        14 -> SleepScreen(back)
        15 -> EatScreen(back)
        16 -> FoodLibraryPage(true, back)
        17 -> HomeScreen(back, { controller.navigate("fuli_member_withdraw") })
        18 -> FeedbackScreen(back, { controller.navigate("my_feedback") })
        19 -> MyFeedbackScreen(back, { controller.navigate("feedback_supplement/$it") })
        20 -> FeedbackSupplementScreen(entry.arguments?.getLong("ticketId") ?: 0L, back)
        21 -> CaipuSearchScreen(back, openRecipe)
        22 -> CaipuCategoryListScreen(
            entry.arguments?.getLong("categoryId") ?: 0L,
            entry.arguments?.getString("title").orEmpty(),
            back,
            openRecipe,
        )
        24 -> CaipuMyCollectionScreen(back, openRecipe)
        23 -> AuthScreen(NavAction(controller, 12) as () -> Unit, WebViewNavLambda(controller, 0), back)
        25 -> WebViewScreen(entry.arguments?.getString("title").orEmpty(), entry.arguments?.getString("url").orEmpty(), back)
        // A link the game opens is another game page: the same game at the new address.
        26 -> GameWebViewScreen(back, { controller.navigate("game_webview/" + Uri.encode(Gson().toJson(it))) })
        28 -> AgentScreen(back, { controller.navigate("agent_home") })
    }
}

/**
 * The agent route: the agent section's own graph (ComposeActionHandler kind 13) in a nested NavHost
 * from agent/home; [onClose] (back on its home) leaves the section.
 */
@Composable
private fun AgentNavHost(onClose: () -> Unit) {
    val agentController = rememberNavController()
    @Suppress("UNCHECKED_CAST")
    NavHost(agentController, "agent/home", builder = remember(agentController) {
        ComposeActionHandler(13, onClose, agentController) as NavGraphBuilder.() -> Unit
    })
}
