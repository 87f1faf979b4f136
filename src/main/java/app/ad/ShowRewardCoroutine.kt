/*
 * Suspends on preloadRewardedVideo with the activity and code id and returns its result.
 */
package app.ad

import android.app.Activity

suspend fun AdFlowManager.showRewardCoroutine(codeId: String, activity: Activity?) = preloadRewardedVideo(activity, codeId)
