/*
 * Holds the inputs of a share-triggered interstitial and, when run, hands them to
 * MainActivity.showInterstitialAd with the fixed value 73 and the label 共享插屏.
 */
package app.di

import com.solnoza.xfxsjsb.MainActivity
import com.solnoza.reader.feature.novel.AfterShowCallback
import com.solnoza.reader.feature.novel.ClickEventHandler
import com.solnoza.reader.feature.novel.InterstitialAdCheck

class ShareInterstitialJob(
    private val activity: MainActivity,
    private val shareTitle: String,
    private val shareText: String,
    private val shareUrl: String,
    private val shareImage: String,
    private val shareListener: InterstitialAdCheck,
    private val shareHandler: ClickEventHandler,
    private val shareOptions: AfterShowCallback
) {
    suspend fun run() {
        // The positional arguments are title, 73, text, url, image and the label; the three
        // listeners are passed by name.
        MainActivity.showInterstitialAd(
            activity,
            shareTitle,
            73,
            shareText,
            shareUrl,
            shareImage,
            "共享插屏",
            onInterstitialAdCheckEvent = shareListener,
            onClickEventEvent = shareHandler,
            onAfterShowEvent = shareOptions
        )
    }
}
