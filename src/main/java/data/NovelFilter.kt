package data

import app.settings.AppPreferences
import app.settings.dataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/** Reads the server's mine-page feed-ad switch kept with the splash config ("1" opens it; null before any config). */
class NovelFilter(private val prefs: AppPreferences, completion: Continuation<*>?) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? =
        prefs.context.dataStore.data.first()[AppPreferences.MINE_FEED_AD_OPEN]
}
