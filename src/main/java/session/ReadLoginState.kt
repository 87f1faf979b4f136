package session

import app.settings.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Reads whether a user is logged in from [prefs] (the block runBlocking runs). */
class ReadLoginState(private val prefs: AppPreferences, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = prefs.isLoggedIn()
}
