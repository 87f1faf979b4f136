/*
 * Holds the scene, placement, reason, tag and three listeners for a shared interstitial preload.
 * When preload runs, it hands them to the activity.
 */
package app.di

import com.solnoza.xfxsjsb.MainActivity
import com.solnoza.reader.feature.novel.NovelCloseListener
import com.solnoza.reader.feature.novel.NovelLoadListener
import com.solnoza.reader.feature.novel.NovelShowListener

class ShareInterstitialPreload(
    private val activity: MainActivity,
    private val scene: String,
    private val placementId: String,
    private val reason: String,
    private val tag: String,
    private val loadListener: NovelLoadListener,
    private val showListener: NovelShowListener,
    private val closeListener: NovelCloseListener
) {
    suspend fun preload() {
        // The constructor values are passed along with the fixed argument 73 and a fixed label
        // string; the listeners are forwarded unchanged.
        activity.preloadShareInterstitial(scene, 73, placementId, reason, tag, "\u5171\u4eab\u63d2\u5c4f\u9884\u52a0\u8f7d", loadListener, showListener, closeListener)
    }
}
