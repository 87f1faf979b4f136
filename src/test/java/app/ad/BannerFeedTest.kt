package app.ad

import android.app.Activity
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import android.widget.FrameLayout
import com.zq.zqbao.data.remote.Backend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** A banner lands in the page's container; a feed ad loaded under a page's key shows there and is released with it. */
@RunWith(RobolectricTestRunner::class)
class BannerFeedTest {
    private val server = StubServer().start()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    private class Result : AdCallback {
        var ok: Boolean? = null
        override fun onSuccess() { ok = true }
        override fun onFail(errorCode: Int, errorMsg: String) { ok = false }
        override fun onComplete() {}
    }

    private fun logged(type: AdType, event: AdEvent) = synchronized(server.adLogs) {
        server.adLogs.count { it.first == "bidding-log" && it.second["materialId"].asString == type.value && it.second["adSource"].asInt == event.ordinal }
    }

    /** A guest's ad manager, its SDK started a minute ago. */
    private fun startedManager(): GroMoreAdManager {
        backend.signInAsGuest()
        val manager = GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, FlowContextCache(),
            RewardedAdPromptCenter(backend.api, backend.socketHelper), backend.context)
        assertTrue(runBlocking { manager.initWithContext() }.success)
        AdSdkState.initTimeMillis = System.currentTimeMillis() - 60_000
        return manager
    }

    /** Loads the banner placement and waits for its answer. */
    private fun loadBanner(manager: GroMoreAdManager, activity: Activity) = Result().also { result ->
        manager.loadBannerAd("banner-code", 320f, result, activity)
        awaitMain("the ad layer", 15_000) { result.ok != null }
    }

    @Test
    fun bannerAndFeedAdsShowInTheirContainers() {
        val manager = startedManager()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertEquals(true, loadBanner(manager, activity).ok)
        assertTrue(manager.isAdReady(AdType.BANNER, "banner-code"))
        // The page puts the rendered banner in its container.
        val bannerBox = FrameLayout(activity)
        manager.showBannerView(bannerBox, manager.bannerView!!, "test")
        assertEquals(1, bannerBox.childCount)
        manager.destroyBanner()
        assertFalse(manager.isAdReady(AdType.BANNER))

        val feed = Result()
        manager.loadFeedAd("feed-code", 360f, 0f, feed, activity, "mine_feed")
        awaitMain("the ad layer", 15_000) { feed.ok != null }
        assertEquals(true, feed.ok)
        assertTrue(manager.isAdReady(AdType.FEED, "feed-code", "mine_feed"))
        // Another page's key has no feed ad of its own.
        assertFalse(manager.isAdReady(AdType.FEED, "feed-code", "novel_reader_feed"))
        val feedBox = FrameLayout(activity)
        val shown = Result()
        manager.showFeedAd(feedBox, shown, "mine_feed")
        awaitMain("the ad layer", 15_000) { shown.ok != null }
        assertEquals(true, shown.ok)
        assertEquals(1, feedBox.childCount)
        awaitMain("the ad layer", 15_000) { logged(AdType.FEED, AdEvent.SHOW_SUCCESS) == 1 }
        manager.releaseFeedAd("mine_feed")
        assertFalse(manager.isAdReady(AdType.FEED, "feed-code", "mine_feed"))
    }

    /** A late render failure of a banner that a newer one replaced leaves the newer banner ready to show. */
    @Test
    fun lateFailureOfAnOlderBannerKeepsTheNewerOne() {
        val manager = startedManager()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        loadBanner(manager, activity)
        val older = manager.bannerAd!!
        loadBanner(manager, activity)
        assertNotSame(older, manager.bannerAd)
        // The SDK reports the older banner's render failure only now.
        BannerAdListener2(manager, "banner-code", older, Result()).onRenderFail(null, "render timeout", 1)
        assertTrue(manager.isAdReady(AdType.BANNER, "banner-code"))
    }
}
