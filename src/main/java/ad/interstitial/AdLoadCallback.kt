package ad.interstitial

import app.ad.AdCallback
import webbridge.AdShownCallback

/** The game interstitial's show result (kind 4): [onShown] once it shows, [onError] with the SDK's message when it fails. */
internal class AdLoadCallback(
    private val kind: Int,
    private val onShown: AdShownCallback,
    private val onError: (String) -> Unit
) : AdCallback {
    override fun onSuccess() = onShown()

    override fun onFail(code: Int, msg: String) = onError(msg)

    override fun onComplete() {}
}
