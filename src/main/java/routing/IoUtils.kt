package routing

import androidx.navigation.NavHostController

/** Opens a page by its slash path (the agent pages' routes), as the Java nav actions call it. */
object IoUtils {
    @JvmStatic
    fun navigateTo(controller: NavHostController, route: String) {
        controller.navigate(route)
    }
}
