/*
 * Runs loadFeedRewardCoroutine on the main dispatcher and suspends until the feed reward load
 * ends, whether it succeeds or fails.
 */
package app.ad

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AdFlowManager.launchFeedRewardLoad(codeId: String, activity: Activity?) = withContext(Dispatchers.Main) {
    loadFeedRewardCoroutine(codeId, activity)
}
