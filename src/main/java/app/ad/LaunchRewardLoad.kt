/*
 * Runs loadRewardCoroutine on the main dispatcher and returns once the rewarded ad load ends
 * either way.
 */
package app.ad

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AdFlowManager.launchRewardLoad(codeId: String, activity: Activity) = withContext(Dispatchers.Main) {
    loadRewardCoroutine(codeId, activity)
}
