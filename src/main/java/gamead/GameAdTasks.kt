package gamead

import ad.interstitial.AdSession
import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ad.AdType
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The game page's banner (scene [sceneId], "game_banner" when blank): the placement is fetched, the
 * banner loaded and shown in a strip at the bottom of the activity; [onResult] once it shows,
 * [onError] otherwise.
 */
class BannerShowTask(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val activity: Activity,
    private val sceneId: String,
    private val controller: AdSession,
    private val onError: (String) -> Unit,
    private val onResult: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val scene = sceneId.trim().ifBlank { "game_banner" }
            val placement = controller.adRepository.loadAdPlacement(AdType.BANNER, scene)
            val manager = controller.adHelper
            if (!manager.loadBannerAd(activity, placement, scene)) {
                onError("Banner广告加载失败")
                return
            }
            val adView = manager.renderedBannerView ?: return onError("Banner广告视图为空")
            activity.runOnUiThread {
                val content: ViewGroup = activity.findViewById(android.R.id.content)
                    ?: return@runOnUiThread onError("Banner容器不可用")
                val strip = content.findViewWithTag<FrameLayout>(BANNER_TAG) ?: FrameLayout(activity).also {
                    it.tag = BANNER_TAG
                    content.addView(it, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
                }
                manager.showBannerView(strip, adView, "game_banner")
                onResult()
            }
        } catch (e: Exception) {
            onError(e.message ?: "Banner广告异常")
        }
    }

    private companion object {
        const val BANNER_TAG = "game_banner"
    }
}

/**
 * The game page's interstitial once the ad SDK is ready: the placement of [sceneId]
 * ("game_interstitial" when blank) is fetched, loaded unless ready and shown; [onResult] when it was
 * shown, [onUnsupported] when it closed unshown, [onError] when there is no placement or it fails.
 */
class InterstitialShowTask(
    private val sceneId: String,
    private val controller: AdSession,
    private val onError: (String) -> Unit,
    private val activity: Activity,
    private val onUnsupported: () -> Unit,
    private val onResult: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val scene = sceneId.trim().ifBlank { "game_interstitial" }
            val data = controller.adRepository.loadAdPlacement(AdType.INTERSTITIAL, scene)
            val codeId = data?.placements?.firstOrNull()?.placementId ?: data?.scene?.placementId
            if (codeId.isNullOrBlank()) {
                onError("获取广告位失败")
                return
            }
            val manager = controller.adHelper
            if (!manager.isAdReady(AdType.INTERSTITIAL, codeId) && !manager.loadInterstitial(codeId)) {
                onError("插屏广告加载失败")
                return
            }
            if (withContext(Dispatchers.Main) { manager.showInterstitial(activity) }) onResult() else onUnsupported()
        } catch (e: Exception) {
            onError(e.message ?: "插屏广告异常")
        }
    }
}
