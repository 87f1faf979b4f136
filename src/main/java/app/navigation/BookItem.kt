package app.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options by [kind]: 7 (the redirect from login to sms_login) replaces the login entry;
 * the others (5 and 9, to main) replace any main entry and keep a single main on top.
 */
class BookItem(val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        when (kind) {
            7 -> options.popUpTo("login") { inclusive = true }
            else -> {
                options.popUpTo("main") { inclusive = true }
                options.launchSingleTop = true
            }
        }
    }
}
