/*
 * Consumes the activity's pending launch intent and turns it into either a web link for the
 * pendingLink callback or in-app navigation. navigate settles the type and target, filling blanks
 * with an inferred type or the fallback. navigateTo then maps the target onto a Fuli destination,
 * which opens the "main" route and asks the main view model to show it, or onto a route from a
 * fixed set. The intent is set to null after handling, so each one is consumed once.
 */
package app.di

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solnoza.xfxsjsb.MainActivity
import com.zq.zqbao.feature.fuli.FuliDestination
import java.util.Locale

internal class DeepLinkNavigator(
    private val activity: MainActivity,
    private val navController: NavHostController,
    private val pendingLink: (Pair<String, String>) -> Unit
) {
    fun navigate() {
        val pending = activity.launchIntent.value ?: return
        val type = pending.type.ifBlank { if (pending.target.startsWith("http", true)) "web" else "app" }
        val target = pending.target.ifBlank { pending.fallback }
        // Any other type is ignored, but the intent is still cleared below.
        when (type) {
            "web" -> if (target.startsWith("http", true)) { pendingLink("菜谱" to target) }
            "app", "route", "vendor_card", "system_widget" -> navigateTo(target)
        }
        activity.launchIntent.value = null
    }

    private fun navigateTo(target: String) {
        // Normalises the key, for example " /Fuli-Home " becomes "fuli-home" and then "fuli_home",
        // which maps to Main.
        val key = target.trim().removePrefix("/").trim().lowercase(Locale.ROOT).replace("-", "_")
        val destination = when (key) {
            "fuli", "fuli/home", "fuli/main", "fuli_home", "fuli_main", "earn", "earn_tab" -> FuliDestination.Main
            "withdraw", "fuli/withdraw", "fuli_withdraw", "fuli_member_withdraw" -> FuliDestination.Withdraw
            "non_member_withdraw", "fuli/non_member_withdraw", "fuli_non_member_withdraw" -> FuliDestination.NonMemberWithdraw
            "redbag_rain", "fuli/redbag_rain", "fuli_redbag_rain" -> FuliDestination.RedbagRain
            "account_detail", "fuli/account_detail", "fuli_account_detail" -> FuliDestination.AccountDetail
            "reserve", "fuli/reserve", "fuli_reserve" -> FuliDestination.Reserve
            "lucky_prize", "fuli/lucky_prize", "fuli_lucky_prize" -> FuliDestination.LuckyPrize
            "lucky_wheel", "lottery", "fuli/lucky_wheel", "fuli_lucky_wheel" -> FuliDestination.LuckyWheel
            "level_desc", "fuli/level_desc", "fuli_level_desc" -> FuliDestination.LevelDesc
            else -> null
        }
        if (destination != null) {
            navController.navigate("main") { launchSingleTop = true }
            activity.mainViewModel.navigateToFuliDestination(destination)
            return
        }
        // This route is not lowercased, so it must match a listed name exactly; runCatching hides
        // navigation failures such as a route missing from the graph.
        val route = target.trim().removePrefix("/")
        if (route in setOf("main","walker","sleep","eat","question","wechat_group","caipu_search","caipu_my_collection","feedback","caipu_about_us","vip_level","fuli_member_withdraw")) {
            runCatching { navController.navigate(route) { launchSingleTop = true } }
        }
    }
}
