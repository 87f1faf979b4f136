package app.ad

import android.app.Activity
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import com.zq.zqbao.ad.AdRewardOverlayActivity
import com.zq.zqbao.data.remote.Backend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** A rewarded video from SDK start to load, show and the reward reported to the server. */
@RunWith(RobolectricTestRunner::class)
class RewardedVideoTest {
    private val server = StubServer().start()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    @Test
    fun rewardedVideoIsShownAndItsRewardReachesTheServer() {
        val guest = backend.signInAsGuest()
        val manager = GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, FlowContextCache(),
            RewardedAdPromptCenter(backend.api, backend.socketHelper), backend.context)
        assertTrue(runBlocking { manager.initWithContext() }.success)
        // The SDK started a minute ago, so the start-up load delays are over.
        AdSdkState.initTimeMillis = System.currentTimeMillis() - 60_000

        var loaded = false
        manager.loadRewardedVideo("reward-code", guest.user.id, object : AdCallback {
            override fun onSuccess() { loaded = true }
            override fun onFail(code: Int, msg: String) = throw AssertionError("load failed: $code $msg")
            override fun onComplete() {}
        })
        awaitMain("the ad layer", 10_000) { loaded }

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var rewarded: Boolean? = null
        manager.showRewardedVideo(activity, null, { rewarded = it })
        awaitMain("the ad layer", 10_000) { rewarded != null && synchronized(server.adLogs) { server.adLogs.any { it.first == "reward-notify" } } }

        assertEquals(true, rewarded)
        val notify = synchronized(server.adLogs) { server.adLogs.single { it.first == "reward-notify" }.second }
        assertEquals(manager.pendingRewardId, notify["transId"].asString)
        assertEquals(guest.user.id, notify["userId"].asInt)
        // The same reward notified again (an SDK repeating its callback) is not credited twice.
        val shown = RewardShowContext(notify["sessionId"].asString, "reward-code", null, null, null)
        runBlocking { registerRewardTransId(manager, notify["transId"].asString, shown.sid, shown) }
        assertEquals(1, synchronized(server.adLogs) { server.adLogs.count { it.first == "reward-notify" } })
        // The video is used up: a second show finds nothing loaded.
        assertEquals(null, manager.rewardVideoAd)
        // The shown ad's price brought up the reward estimate popup for this session.
        val app = shadowOf(backend.context as android.app.Application)
        var popup: android.content.Intent? = null
        awaitMain("the ad layer", 10_000) {
            generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == AdRewardOverlayActivity::class.java.name }
                ?.let { popup = it }
            popup != null
        }
        assertEquals(4, popup!!.getIntExtra("extra_mode", 0))
        assertEquals(notify["sessionId"].asString, popup!!.getStringExtra("extra_ad_session_id"))
        assertTrue(popup!!.getDoubleExtra("extra_coin_amount", 0.0) > 0.0)
    }
}
