/*
 * Forwards a TTNativeExpressAd banner's callbacks to GroMoreAdManager. Show and click become
 * reported events, and show also reports the eCPM read from the ad's mediationManager. Render
 * results update the manager's shared banner fields and then notify the AdCallback. Render
 * callbacks compare those fields by identity with adView, so an instance only changes state that
 * still belongs to its own ad.
 */
package app.ad

import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.TTNativeExpressAd

import java.lang.ref.Reference

/**
 * Banner 广告交互与渲染监听器。
 */
class BannerAdListener2(
    private val repository: GroMoreAdManager,
    private val placementId: String,
    private val adView: TTNativeExpressAd,
    private val callback: AdCallback
) : TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(
        view: View?,
        type: Int
    ) {
        repository.reportAdEvent(AdType.BANNER, AdEvent.CLICK, placementId)
    }

    override fun onAdShow(
        view: View?,
        type: Int
    ) {
        repository.reportAdEvent(AdType.BANNER, AdEvent.SHOW_SUCCESS, placementId)
        val showEcpm = GroMoreAdManager.extractShowEcpm(adView.mediationManager)
        // codeId comes from the manager's codeIdMap entry for BANNER rather than from the show
        // result, and it is null when there is no such entry.
        repository.reportAdPrice(
            AdType.BANNER, placementId,
            showEcpm.ecpm,
            adnName = showEcpm.adnName,
            slotId = showEcpm.slotId,
            codeId = repository.codeIdMap[AdType.BANNER]
        )
    }

    override fun onRenderFail(
        view: View?,
        msg: String?,
        code: Int
    ) {
        // Only clears the render state if renderedBannerAd still holds this ad, so a late failure
        // from an older ad cannot drop a newer one.
        if (repository.renderedBannerAd === adView) {
            repository.renderedBannerAd = null
            repository.bannerView = null
            repository.bannerContainerRef = null
        }
        repository.reportAdEvent(
            AdType.BANNER,
            AdEvent.RENDER_FAIL,
            placementId,
            detail = "code=$code, msg=$msg"
        )
        // The callback fails even when the guard above left the shared state untouched, and a null
        // SDK message is replaced by a fixed text.
        callback.onFail(code, msg ?: "Banner 预渲染失败")
    }

    override fun onRenderSuccess(
        view: View?,
        renderWidth: Float,
        renderHeight: Float
    ) {
        // A render success for an ad that is no longer both the loaded and the rendered banner is
        // dropped silently, with no event, no state change and no callback.
        if (repository.bannerAd === adView && repository.renderedBannerAd === adView) {
            repository.reportAdEvent(
                AdType.BANNER,
                AdEvent.RENDER_SUCCESS,
                placementId
            )
            // If the SDK passes no view, expressAdView is read instead, and runCatching turns any
            // exception from it into null.
            val renderedView = view ?: runCatching { adView.expressAdView }.getOrNull()
            if (renderedView != null) {
                repository.bannerView = renderedView
                // With no live container, the view is only kept in bannerView, and onSuccess still
                // fires.
                val adContainer = repository.bannerContainerRef?.get()
                if (adContainer != null) {
                    repository.showBannerView(
                        adContainer,
                        renderedView,
                        "pre_render_success(container_waiting, render=${renderWidth}x$renderHeight)"
                    )
                }
                DebugLog.x("Banner 预渲染完成: render=${renderWidth}x$renderHeight, hasContainer=${repository.bannerContainerRef?.get() != null}")
                callback.onSuccess()
            } else {
                DebugLog.x("Banner 预渲染成功但未获取到View: render=${renderWidth}x$renderHeight")
                callback.onFail(-1, "Banner 预渲染成功但未获取到View")
            }
        }
    }

}
