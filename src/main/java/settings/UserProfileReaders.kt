/*
 * Each reader is a suspend block that fetches one saved profile string from the app's DataStore,
 * and each of the five subclasses binds ProfileFieldReader to one key of AppPreferences: uid,
 * name, account, avatar or invitation code. The completion argument is accepted and dropped, so
 * callers may pass null. A key that was never saved reads as null.
 */
package settings

import androidx.datastore.preferences.core.Preferences
import app.settings.AppPreferences
import app.settings.dataStore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Reads one saved profile field (AppPreferences.saveUserInfo) for the game bridge's getUserInfo. */
abstract class ProfileFieldReader(
    private val prefs: AppPreferences,
    private val key: Preferences.Key<String>
) : suspend (CoroutineScope) -> String? {
    /**
     * first() suspends for the store's current snapshot and then stops collecting, so each call is
     * a single read and not a subscription to later changes.
     */
    override suspend fun invoke(scope: CoroutineScope): String? = prefs.context.dataStore.data.first()[key]
}

/** The user's uid. */
class SensorServiceHolder(prefs: AppPreferences, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    ProfileFieldReader(prefs, AppPreferences.USER_UID)

/** The user's name. */
class UserNameHolder(prefs: AppPreferences, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    ProfileFieldReader(prefs, AppPreferences.USER_NAME)

/** The user's account. */
class RankingBook(prefs: AppPreferences, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    ProfileFieldReader(prefs, AppPreferences.USER_ACCOUNT)

/** The user's avatar URL. */
class FeedState(prefs: AppPreferences, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    ProfileFieldReader(prefs, AppPreferences.USER_AVATAR)

/** The user's invitation code. */
class BookCoverState(prefs: AppPreferences, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    ProfileFieldReader(prefs, AppPreferences.USER_CODE)
