/*
 * Runs TakuAdManager against stub-server placements. Each request must end in a new failure
 * message. A feed with a placement fails with "SDK 未就绪", and an unknown scene fails with
 * "no_placement". A splash fails the same way as the feed, but it also sets the stored ad-log
 * switch from "0" to "1".
 */
package placement

import android.app.Activity
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import com.zq.zqbao.data.remote.Backend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The Taku chain fetches its placement from the server; with no Taku SDK every show ends in the caller's failure listener. */
@RunWith(RobolectricTestRunner::class)
class TakuChainTest {
    private val server = StubServer().start()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    @Test
    fun requestsEndInTheFailureListenerAndOnlySplashSavesTheLogSwitch() {
        backend.signInAsGuest()
        // Starting the switch at "0" makes the splash's write visible as a change.
        runBlocking { backend.prefs.setAdlogstatus("0") }
        server.placements["taku_feed"] = StubServer.AdPlacement("taku_feed", "feed", 51, "caipumine_feed_ad_reward", "taku_feed", listOf("taku-code"))
        server.placements["taku_splash"] = StubServer.AdPlacement("taku_splash", "splash", 1, "ad_reward", "taku_splash", listOf("taku-splash"))
        val manager = TakuAdManager(backend.api, TakudPlacementRepository(backend.api, backend.prefs), backend.prefs, backend.context)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val failures = mutableListOf<String>()
        fun request(type: AdMediaType, sceneId: String) {
            // The helper waits until the failure list has grown past its size before the call.
            val before = failures.size
            manager.requestAndShow(type, activity, sceneId, 51, null, sceneId, AccountFlowUiItem { _, msg -> failures += msg })
            awaitMain("the Taku chain", 10_000) { failures.size > before }
        }

        request(AdMediaType.FEED, "taku_feed")
        assertEquals("SDK 未就绪", failures.last())
        // A feed answer leaves the stored ad-log switch alone.
        assertEquals("0", backend.prefs.getAdStatusReportSwitch())
        // The server has no placement for this scene.
        request(AdMediaType.FEED, "no_such_scene")
        assertEquals("no_placement", failures.last())
        request(AdMediaType.SPLASH, "taku_splash")
        assertEquals("SDK 未就绪", failures.last())
        assertEquals("1", backend.prefs.getAdStatusReportSwitch())
    }
}
