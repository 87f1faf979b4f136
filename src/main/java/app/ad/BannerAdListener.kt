/*
 * Receives the outcome of one banner express load and decides whether to drop it, retry it, fail
 * it or hand the ad on for rendering. Each callback first compares its requestSeq with the
 * manager's bannerLoadVersion, so results from a superseded request are discarded. Error 10089 is
 * retried on the manager's scope after a delay, and the retry reuses the same requestSeq so it
 * still counts as current. Any other error fails at once, and a loaded ad replaces the manager's
 * banner state before renderBannerAd runs.
 */
package app.ad

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BannerAdListener(
    private val adManager: GroMoreAdManager,
    private val requestSeq: Long,
    private val slotId: String,
    private val codeId: String,
    private val listener: ExpressAdCallback,
    private val retryCount: Int,
    private val width: Float,
    private val activity: Activity?
) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String?) {
        val currentSeq = adManager.bannerLoadVersion.get()
        if (currentSeq != requestSeq) return  // 竞态保护：已过期
        // Any code but 10089 is final: it is reported as LOAD_FAIL and passed to the callback.
        if (code != 10089) {
                                // 正常错误，记录并回调
                                adManager.reportAdEvent(AdType.BANNER, AdEvent.LOAD_FAIL, slotId,
                                    "code=$code, msg=$message")
                                listener.onFail(code, message ?: "Banner 加载失败")
                                return
                        }
        val maxRetry = 2
        // retryCount 0 and 1 schedule retries 1 and 2, and at 2 the load ends, so one request
        // makes at most three attempts.
        if (retryCount < maxRetry) {
            val delayMs = 2500L
            val nextRetry = retryCount + 1
            "Banner 配置未加载完成，静默等待重试: codeId=$codeId, width=$width, height=50.0, retry=$nextRetry/$maxRetry, delay=${delayMs}ms"
            adManager.scope.launch {
                delay(delayMs)
                adManager.loadBannerExpress(codeId, width, listener, activity, nextRetry, requestSeq)
            }
        } else {
            "Banner 配置长时间未加载完成，静默结束本次加载: codeId=$codeId, width=$width, height=50.0, retry=$retryCount/$maxRetry, msg=$message"
            listener.onFail(code, message ?: "Banner 配置未加载完成")
        }
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        val ad = ads?.firstOrNull()
        val currentSeq = adManager.bannerLoadVersion.get()
        if (currentSeq != requestSeq) {
            // The stale ad is stored nowhere, so it is destroyed here.
            ad?.destroy()
            return
        }
        if (ad != null) {
            // Clears the previous render state before storing the new ad, so no old view or
            // container stays paired with it.
            adManager.renderedBannerAd = null
            adManager.bannerView = null
            adManager.bannerContainerRef = null
            adManager.bannerAd = ad
            adManager.reportAdEvent(AdType.BANNER, AdEvent.LOAD_SUCCESS, slotId)
            adManager.sendAdFlowType(AdType.BANNER, codeId)
            adManager.renderBannerAd(ad, slotId, listener)
        } else {
            adManager.reportAdEvent(AdType.BANNER, AdEvent.LOAD_FAIL, slotId, "广告列表为空")
            listener.onFail(-1, "Banner 广告列表为空")
        }
    }
}
