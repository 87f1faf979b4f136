package app.navigation

import androidx.navigation.NavHostController

/** Back navigation for the pages' back buttons (ActionRunner kind 9). */
object NavigationHelper {
    /** Pops the back stack; when there is nothing to pop, [onBack] leaves the page instead. */
    @JvmStatic
    fun navigateBack(navController: NavHostController, onBack: () -> Unit) {
        if (!navController.popBackStack()) onBack()
    }
}
