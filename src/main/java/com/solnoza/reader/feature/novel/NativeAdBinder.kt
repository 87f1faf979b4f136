/*
 * Binds a cached self-render feed ad into the reader's containers. It first checks that the
 * request's show token still matches the visible feed state, then finds the cached ad by its
 * normalized key and reports show and render events. It moves the ad's own view into the media
 * container and builds a SelfRenderFeedAdData with text fallbacks. Click interaction is registered
 * through the mediation view binder when valid view ids and an activity are available, and through
 * plain registration otherwise. Ready data goes to the AdFeedRequest callback, while a missing ad
 * or a registration error goes to FeedLoadCallback.onFail.
 */
package com.solnoza.reader.feature.novel

import app.ad.AdEvent
import app.ad.GroMoreAdManager
import app.ad.InteractionListener
import app.ad.SelfRenderFeedAdData
import app.ad.SelfRenderMediationViewIds
import app.ad.VideoListener
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.runtime.MutableState
import callbacks.AdFeedRequest
import session.SessionAdHolder
import util.ViewGroupUtils
import java.util.concurrent.atomic.AtomicBoolean

/** 自渲染信息流广告绑定：准备素材数据、注册点击交互，并通过回调通知就绪或失败。 */
internal class NativeAdBinder(
    private val owner: NovelViewModel,
    private val request: FeedAdUiState,
    private val loadedToken: MutableState<Long>,
    private val loadedAd: MutableState<SelfRenderFeedAdData?>
) : (FrameLayout, FrameLayout, List<View>, View?, SelfRenderMediationViewIds?, (SelfRenderFeedAdData) -> Unit, () -> Unit) -> Unit {

    /**
     * rootContainer must hold the ad's text views and mediaContainer receives the ad's own view;
     * onReady and onFail are never called here directly, only through the callback objects built
     * below.
     */
    override fun invoke(
        rootContainer: FrameLayout,
        mediaContainer: FrameLayout,
        clickViews: List<View>,
        creativeView: View?,
        mediationViewIds: SelfRenderMediationViewIds?,
        onReady: (SelfRenderFeedAdData) -> Unit,
        onFail: () -> Unit
    ) {
        val currentContainer = rootContainer
        val currentMediaContainer = mediaContainer
        val currentClickViews = clickViews
        val creativeView = creativeView
        val mediationViewIds = mediationViewIds
        val expectedToken = request.showToken
        // AdFeedRequest is given onReady together with the shared loadedToken and loadedAd states,
        // and it is the object that receives the final data at the end.
        val callback = AdFeedRequest(request, onReady, loadedToken, loadedAd, 3)
        val currentState = owner.feedState.value
        // If feedState's current token differs from the one this request carries, or the feed is
        // not visible, the bind returns silently without reaching either onReady or onFail.
        if (expectedToken != currentState.showToken || !currentState.visible) {
            return
        }
        val advHelper: GroMoreAdManager = owner.advHelper
        val readyCallback = FeedLoadCallback(callback, owner, currentState, expectedToken, onFail)
        val feedKey = GroMoreAdManager.normalizeFeedKey("novel_reader_feed")
        // The map lookup comes first; defaultFeedAd is used only when the normalized key equals
        // "default", so any other key with no map entry yields null.
        val cachedAd = advHelper.feedAdMap[feedKey] ?: if (feedKey == "default") advHelper.defaultFeedAd else null
        if (cachedAd == null) {
            // A missing cached ad is reported through readyCallback with code -1, and nothing is
            // attached or registered.
            readyCallback.onFail(-1, "普通信息流广告未加载")
            return
        }
        val holder = SessionAdHolder(
            adKey = feedKey,
            ad = cachedAd,
            owner = advHelper
        )
        val ad = holder.ad
        val adType = holder.adType
        // One session id is fetched per ad type and reused for both reported events and both
        // listeners of this bind.
        val sessionId = advHelper.getOrCreateSessionId(adType)
        // SHOW_START and RENDER_SUCCESS are both sent before any view is attached, so they are
        // reported even if registration fails later.
        advHelper.reportAdEvent(adType, AdEvent.SHOW_START, sessionId)
        advHelper.reportAdEvent(adType, AdEvent.RENDER_SUCCESS, sessionId)
        val renderSuccessFlag = AtomicBoolean(false)
        val adInteractionListener = InteractionListener(holder, sessionId, renderSuccessFlag, advHelper, adType, ad, readyCallback)
        ad.setVideoAdListener(VideoListener(holder, sessionId, advHelper, adType, readyCallback))
        val configuredView = ad.adView
        // The media container is cleared on every bind, so a previous ad's view is dropped even
        // when this ad has no adView of its own.
        currentMediaContainer.removeAllViews()
        if (configuredView != null) {
            GroMoreAdManager.ensureViewId(configuredView)
            val parent = configuredView.parent as? ViewGroup
            // A View can have only one parent, so the ad view is detached from any earlier
            // container first; addView would otherwise throw IllegalStateException.
            parent?.removeView(configuredView)
            currentMediaContainer.addView(
                configuredView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        val imageMode = ad.imageMode
        val interactionType = ad.interactionType
        // 优先取图片列表中第一张有效图，否则退回有效的视频封面
        val image = ad.imageList?.firstOrNull { candidate -> candidate.isValid } ?: ad.videoCoverImage?.takeIf { candidate -> candidate.isValid }
        val imageUrl = image?.takeIf { candidate -> candidate.isValid }?.imageUrl?.trim().orEmpty()
        // True only when an ad view exists and either imageMode is in the listed set or no image
        // URL was found; for example, an adView with imageMode 3 and a non-blank URL gives false.
        val hasNativeMediaView = configuredView != null && (imageMode in listOf(5, 15, 2001, 2002, 166) || imageUrl.isBlank())
        // Null or blank texts fall back to fixed strings, so none of the four text fields in
        // renderData is blank.
        val title = ad.title?.takeUnless { value -> value.isBlank() } ?: "助力高质量深度阅读"
        val description = ad.description?.takeUnless { value -> value.isBlank() } ?: "查看详情，发现更多精彩内容"
        val buttonText = ad.buttonText?.takeUnless { value -> value.isBlank() } ?: "查看详情"
        val source = ad.source?.takeUnless { value -> value.isBlank() } ?: "广告"
        var adLogo: Bitmap?
        val adLogoResult = runCatching { ad.adLogo }
        // An exception from reading adLogo, or a value that is not a Bitmap, leaves the logo null.
        adLogo = if (adLogoResult.isSuccess) adLogoResult.getOrNull() as? Bitmap else null
        // Image width and height are 0 when neither the image list nor the video cover held a
        // valid image.
        val renderData = SelfRenderFeedAdData(
            title = title,
            description = description,
            buttonText = buttonText,
            source = source,
            adLogo = adLogo,
            imageWidth = image?.width ?: 0,
            imageHeight = image?.height ?: 0,
            imageMode = imageMode,
            interactionType = interactionType,
            imageUrl = imageUrl,
            hasNativeMediaView = hasNativeMediaView
        )
        GroMoreAdManager.ensureViewId(currentContainer)
        GroMoreAdManager.ensureViewId(currentMediaContainer)
        val titleViews = mutableListOf<View>()
        // With no explicit click views, the views returned by ViewGroupUtils.childViews for the
        // root container become the click targets; distinct() keeps any view from being registered
        // twice.
        val explicitTitleViews = if (currentClickViews.isEmpty()) ViewGroupUtils.childViews(currentContainer) else currentClickViews
        titleViews.addAll(explicitTitleViews.distinct())
        val descriptionViews = mutableListOf<View>()
        // Both branches give descriptionViews the same contents as titleViews, because titleViews
        // was itself built from currentClickViews whenever that list is non-empty.
        descriptionViews.addAll((if (currentClickViews.isEmpty()) titleViews else currentClickViews).distinct())
        val creativeViews = mutableListOf<View>()
        // Every view handed to registration gets an id through ensureViewId beforehand, as do both
        // containers above.
        for (titleView in titleViews) {
            GroMoreAdManager.ensureViewId(titleView)
        }
        for (descriptionView in descriptionViews) {
            GroMoreAdManager.ensureViewId(descriptionView)
        }
        val conditionalLogoView = creativeView
        if (conditionalLogoView != null) {
            GroMoreAdManager.ensureViewId(conditionalLogoView)
        }
        val conditionalLogoView2 = mediationViewIds
        var canUseMediationBinder = false
        // The mediation path runs only when ids were supplied, their layoutId passes
        // isValidResIdStatic, and an activity can be found from the container's context or from
        // resolveFeedActivity.
        if (conditionalLogoView2 != null && GroMoreAdManager.isValidResIdStatic(conditionalLogoView2.layoutId)) {
            val activity = GroMoreAdManager.findActivity(currentContainer.context)
                ?: advHelper.resolveFeedActivity(null)
            if (activity != null) {
                // Each text is written into the TextView found by its mediation id; an id that
                // matches no TextView is skipped by the safe call.
                GroMoreAdManager.findTextView(currentContainer, conditionalLogoView2.titleId)?.text = title
                GroMoreAdManager.findTextView(currentContainer, conditionalLogoView2.descriptionId)?.text = description
                GroMoreAdManager.findTextView(currentContainer, conditionalLogoView2.callToActionId)?.text = buttonText
                GroMoreAdManager.findTextView(currentContainer, conditionalLogoView2.sourceId)?.text = source
                val logoView = if (GroMoreAdManager.isValidResIdStatic(conditionalLogoView2.iconImageId)) {
                    currentContainer.findViewById<ImageView>(conditionalLogoView2.iconImageId)
                } else {
                    null
                }
                if (logoView != null) {
                    val logoBitmap = renderData.adLogo
                    // A recycled or zero-sized logo bitmap is not set, so the ImageView keeps
                    // whatever it already showed.
                    if (logoBitmap != null && !logoBitmap.isRecycled && logoBitmap.width > 0 && logoBitmap.height > 0) {
                        logoView.setImageBitmap(logoBitmap)
                    }
                }
                // Exceptions from mediation registration are caught; on failure
                // canUseMediationBinder stays false and the plain registration below is tried
                // instead.
                val bindResult = runCatching {
                    ad.registerViewForInteraction(
                        activity,
                        currentContainer,
                        titleViews,
                        descriptionViews,
                        creativeViews,
                        adInteractionListener,
                        GroMoreAdManager.buildMediationViewBinder(conditionalLogoView2)
                    )
                }
                canUseMediationBinder = bindResult.isSuccess
            }
        }
        // MediationViewBinder 注册失败或不可用时，回退普通注册
        val registerResult = if (canUseMediationBinder) {
            Result.success(Unit)
        } else {
            runCatching {
                // The overload taking creativeView is used only when one was supplied; otherwise
                // the four-argument overload registers without it.
                if (creativeView != null) {
                    ad.registerViewForInteraction(
                        currentContainer,
                        titleViews,
                        descriptionViews,
                        creativeView,
                        adInteractionListener
                    )
                } else {
                    ad.registerViewForInteraction(
                        currentContainer,
                        titleViews,
                        descriptionViews,
                        adInteractionListener
                    )
                }
            }
        }
        val registerError = registerResult.exceptionOrNull()
        if (registerError != null) {
            // A registration error ends the bind with code -1 and the exception's message, or the
            // holder's fallback message when that message is null; callback is never reached.
            readyCallback.onFail(-1, registerError.message ?: holder.fallbackMessage)
            return
        }
        var finalFeedData = renderData
        // When the mediation binder took the views but no native media view was detected, the data
        // is copied with hasNativeMediaView forced to true and every other field unchanged.
        if (canUseMediationBinder && !renderData.hasNativeMediaView) {
            finalFeedData = SelfRenderFeedAdData(
                title = title,
                description = description,
                buttonText = buttonText,
                source = source,
                adLogo = renderData.adLogo,
                imageWidth = renderData.imageWidth,
                imageHeight = renderData.imageHeight,
                imageMode = renderData.imageMode,
                interactionType = renderData.interactionType,
                imageUrl = renderData.imageUrl,
                hasNativeMediaView = true
            )
        }
        // trackEvent logs the scene id and the final imageMode only after the callback call
        // returns.
        callback(finalFeedData)
        owner.trackEvent(
            "章节自渲染信息流广告素材就绪",
            "小说广告",
            params = mapOf(
                "sceneId" to currentState.sceneId,
                "imageMode" to finalFeedData.imageMode
            )
        )
    }
}
