package com.zq.zqbao.feature.agent

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * The pages of the agent section's nested NavHost (ComposeActionHandler kind 13): [page] 0 home,
 * 1 invitation, 2 income stats, 3 wallet, 4 wallet details, 5 earnings, 6 daily income (argument
 * "date"), 7 rules. Back on the home page leaves the section through [onClose]; elsewhere it pops.
 */
class AgentRouteContent(
    private val navController: NavHostController,
    private val onClose: () -> Unit,
    private val page: Int
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    constructor(navController: NavHostController, onClose: () -> Unit) : this(navController, onClose, 0)

    // The compose compiler makes this lambda a ComposableLambda, whose invoke takes the composer.
    private val body = (@Composable { _: AnimatedContentScope, entry: NavBackStackEntry -> AgentRoute(navController, onClose, page, entry) })
        as ComposableLambda

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        body.invoke(scope, entry, composer, changed)
    }
}

@Composable
private fun AgentRoute(navController: NavHostController, onClose: () -> Unit, page: Int, entry: NavBackStackEntry) {
    val back: () -> Unit = { navController.popBackStack() }
    when (page) {
        0 -> AgentHomeScreen(onClose, { navController.navigate("agent/wallet") }, { navController.navigate("agent/income-stats") },
            { navController.navigate("agent/invitation") }, { navController.navigate("agent/rules") })
        1 -> AgentScreen(back, { navController.popBackStack("agent/home", false) })
        2 -> AgentIncomeScreen(back, { date -> navController.navigate("agent/daily-income?date=$date") })
        3 -> AgentWalletScreen(back, { navController.navigate("agent/wallet-details") })
        4 -> AgentWalletDetailScreen(back)
        5 -> AgentEarningsScreen(back)
        6 -> AgentDailyIncomeScreen(entry.arguments?.getString("date").orEmpty(), back)
        else -> AgentSheet(back)
    }
}
