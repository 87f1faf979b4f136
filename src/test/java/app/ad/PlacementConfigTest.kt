package app.ad

import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.TrackRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** A placement answer's ad switches are kept only when asked to, and only the splash's sets the ad-log switch. */
@RunWith(RobolectricTestRunner::class)
class PlacementConfigTest {
    private val server = StubServer().start()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    @Test
    fun switchesAreSavedAsTheFormatAllows() = runBlocking {
        val guest = backend.api.track(TrackRequest("Pixel", "android", "", "device-1", "1.0.0")).data!!
        backend.prefs.saveAccessToken(guest.accessToken)
        val prefs = backend.prefs
        // The preferences outlive a test in this process: start from switches off.
        prefs.saveAdSettings(false, 30, 3, "1", null, "1", "1")
        val repository = AdPlacementRepository(backend.api, prefs, FlowContextCache())
        server.placements["home_splash"] = StubServer.AdPlacement("home_splash", "splash", 1, "ad_reward", "home_splash",
            listOf("splash-code"), showInterstitial = true, adlogstatus = "0")
        server.placements["home_reward"] = StubServer.AdPlacement("home_reward", "rewarded", 7, "redbag_reward", "home_reward",
            listOf("reward-code"), showInterstitial = false, adlogstatus = "1")

        // Not asked to save: the answer comes back, the switches stay as they were.
        assertEquals("reward-code", repository.loadAdPlacement(AdType.REWARDED, "home_reward", false, 7)!!.placements!!.first().placementId)
        assertFalse(prefs.isInterstitialEnabled())
        // The splash's answer sets the switches and the ad-log switch.
        repository.fetchPlacement(AdType.SPLASH, "home_splash", scene = "home_splash", rewardScene = "ad_reward")
        assertTrue(prefs.isInterstitialEnabled())
        assertEquals("0", prefs.getAdStatusReportSwitch())
        // Another format's saved answer sets the switches but keeps the splash's ad-log switch.
        repository.requestPlacement(AdType.REWARDED, "home_reward", true, 7)
        assertFalse(prefs.isInterstitialEnabled())
        assertEquals("0", prefs.getAdStatusReportSwitch())
        // A scene the server does not know gives nothing.
        assertNull(repository.loadAdPlacement(AdType.INTERSTITIAL, "no_scene"))
    }
}
