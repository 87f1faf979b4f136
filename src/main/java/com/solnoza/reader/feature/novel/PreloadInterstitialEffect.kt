/*
 * Wraps an interstitial ad preload in a suspending call that returns a Boolean once its
 * continuation is resumed. The continuation and a shared atomic flag go to the close listener and
 * the cancellation handler. The load and show listeners report to the view model with the scene id
 * and source. The preload runs in a coroutine on the activity's lifecycle scope, so that job is
 * cancelled when the activity is destroyed.
 */
package com.solnoza.reader.feature.novel

import androidx.lifecycle.lifecycleScope
import com.solnoza.xfxsjsb.MainActivity
import app.ad.RewardAdHelper
import app.di.ComposeUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun PreloadInterstitialEffect(
    activity: MainActivity,
    source: String,
    fallbackKey: String,
    viewModel: NovelViewModel,
    sceneId: String,
): Boolean = suspendCancellableCoroutine {
    val fired = ComposeUtils.newAtomicBoolean(it, false)
    val loadListener = NovelLoadListener(viewModel, sceneId, source, null)
    val showListener = NovelShowListener(viewModel, sceneId, source, 0)
    val closeListener = NovelCloseListener(fired, it, 0)
    val adId = "novel_ad_interstitial".trim().ifBlank { "home_interstitial" }
    val sceneName = "novel_ad_interstitial".trim().ifBlank { adId }
    // A blank source falls back to the ad id as the screen label.
    val placementName = source.trim().ifBlank { adId }
    val job = activity.lifecycleScope.launch {
        RewardAdHelper.preloadInterstitial(
            activity = activity,
            adId = adId,
            sceneId = sceneName,
            fallbackKey = fallbackKey,
            screenLabel = placementName,
            loadListener = loadListener,
            showListener = showListener,
            closeListener = closeListener,
        )
    }
    it.invokeOnCancellation(PopupTimeoutHelper(fired, job, 0))
}
