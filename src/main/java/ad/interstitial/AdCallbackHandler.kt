/*
 * Bridges an ad load result to display: on success it asks the controller's helper to show an
 * interstitial, passing onLoaded and onError through and adContainer as the finish hook; on
 * failure it forwards the message to onError with a fixed prefix.
 */
package ad.interstitial

import android.app.Activity
import app.ad.AdCallback

internal class AdCallbackHandler(
    private val manager: GameAdController,
    private val activity: Activity,
    private val adContainer: (() -> Unit)?,
    private val onLoaded: () -> Unit,
    private val onError: (String) -> Unit
) : AdCallback {

    override fun onSuccess() {
        manager.adHelper.showInterstitialAd(
            activity = activity,
            // the leading number selects the callback variant
            callback = AdLoadCallback(4, onLoaded, onError),
            onFinished = adContainer
        )
    }

    override fun onFail(code: Int, msg: String) {
        onError("插屏广告加载失败: $msg")
    }

    override fun onComplete() {
    }
}
