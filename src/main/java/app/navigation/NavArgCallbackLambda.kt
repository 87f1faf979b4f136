package app.navigation

import androidx.navigation.NavHostController

/**
 * One-argument navigation callbacks by [kind]: 0 leaves the splash for the route it names, 6 opens
 * the account detail on a tab, 7 opens an in-app route link (a blank link does nothing), 5 and 9
 * open a recipe's detail by id.
 */
internal class NavArgCallbackLambda(
    private val navController: NavHostController,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> navController.navigate(arg as String) { popUpTo("splash") { inclusive = true } }
            6 -> navController.navigateIfResumed("fuli_account_detail?tab=" + arg as Int)
            7 -> (arg as String?)?.takeIf { it.isNotBlank() }?.let { navController.navigateIfResumed(it) }
            else -> navController.navigateIfResumed("caipu_recipe_detail/$arg")
        }
    }
}
