/*
 * Runs AdFlowManager.loadAdEntry as a welfare task does and checks both sides of its interstitial
 * gate. Before each test a guest signs in, the ad manager, placement repository and flow manager
 * are built on one FlowContextCache, and the stub server gets an interstitial and a rewarded
 * placement under flow type 32. Each test saves the global ad switch and the task's interstitial
 * policy, then runEntry drives the chain until onResult. The checks read the manager's ready state
 * and the bidding logs the server records.
 */
package app.ad

import android.app.Activity
import com.zq.zqbao.feature.awaitMain
import app.settings.AppPreferences
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.TrackRequest
import com.zq.zqbao.data.remote.model.FuliTaskItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The welfare reward chain: the pre-interstitial plays while the task's rewarded video is prefetched. */
@RunWith(RobolectricTestRunner::class)
class RewardChainTest {
    private val server = StubServer().start()
    private val backend = Backend(server)
    private val prefs: AppPreferences get() = backend.prefs
    private lateinit var manager: GroMoreAdManager
    private lateinit var flow: AdFlowManager
    private lateinit var repository: AdPlacementRepository

    @Before fun signIn() {
        val guest = runBlocking { backend.api.track(TrackRequest("Pixel", "android", "", "device-1", "1.0.0")).data!! }
        runBlocking { prefs.saveAccessToken(guest.accessToken) }
        // One flow-context cache for both, as the graph builds them.
        val flows = FlowContextCache()
        manager = GroMoreAdManager(backend.api, prefs, backend.socketHelper, flows,
            RewardedAdPromptCenter(backend.api, backend.socketHelper), backend.context)
        repository = AdPlacementRepository(backend.api, prefs, flows)
        flow = AdFlowManager(prefs, repository, manager)
        // initWithContext must succeed before the start time is set back by 60 000 ms, which
        // leaves the manager with an SDK that started a minute ago.
        assertTrue(runBlocking { manager.initWithContext() }.success)
        AdSdkState.initTimeMillis = System.currentTimeMillis() - 60_000
        // Both placements use flow type 32 and the reward scene question_ad_reward, which match
        // what runEntry passes. The assertions look for their codes, inter-code and reward-code.
        server.placements["fuli_task_interstitial"] = StubServer.AdPlacement("fuli_task_interstitial", "interstitial", 32,
            "question_ad_reward", "fuli_task_interstitial", listOf("inter-code"))
        server.placements["fuli_rewarded"] = StubServer.AdPlacement("fuli_rewarded", "rewarded", 32,
            "question_ad_reward", "fuli_rewarded", listOf("reward-code"))
    }

    @After fun stop() = server.close()

    /**
     * Counts only successful interstitial shows: bidding-log entries whose materialId is
     * interstitial and whose adSource is SHOW_SUCCESS's ordinal, read under the log list's lock.
     */
    private fun interstitialShows() = synchronized(server.adLogs) {
        server.adLogs.filter { it.first == "bidding-log" && it.second["materialId"].asString == "interstitial" &&
            it.second["adSource"].asInt == AdEvent.SHOW_SUCCESS.ordinal }
    }

    /** Runs the chain's entry as a welfare task does and returns what it handed to onResult. */
    private fun runEntry(activity: Activity): RewardPreloadResult? {
        var finished = false
        var result: RewardPreloadResult? = null
        // The chain runs on Dispatchers.Default while the test thread waits. finished is set only
        // inside onResult, so a null return means onResult itself was handed null, not that the
        // chain never answered.
        CoroutineScope(Dispatchers.Default).launch {
            flow.loadAdEntry(activity, 32, "fuli_task", "session-1",
                loadPlacement = { repository.loadAdPlacement(AdType.REWARDED, "fuli_rewarded", false, 32) },
                onResult = { result = it; finished = true })
        }
        awaitMain("the ad chain", 20_000) { finished }
        return result
    }

    @Test
    fun preInterstitialPlaysWhileTheRewardedVideoIsPrefetched() {
        runBlocking {
            // The first argument turns the global interstitial switch on, and the policy enables
            // interstitials for flow type 32's fuli_task, matching runEntry's arguments.
            prefs.saveAdSettings(true, 30, 3, "1", null, "1", "1")
            prefs.saveFuliInterstitialPolicies(listOf(FuliTaskItem(flowType = 32, taskKey = "fuli_task", interstitialEnabled = true)))
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val result = runEntry(activity)!!

        assertEquals("reward-code", result.codeId)
        assertTrue(result.loaded)
        assertTrue(manager.isAdReady(AdType.REWARDED, "reward-code"))
        // The interstitial was shown and reported under the chain's session as its pair id.
        awaitMain("the ad chain", 20_000) { interstitialShows().isNotEmpty() }
        assertEquals("session-1", interstitialShows().single().second["rewardPairId"].asString)
        // Its pairing ends with the flow.
        assertNull(manager.adConfigMap[AdType.INTERSTITIAL])
    }

    @Test
    fun aTaskWithoutInterstitialPolicyGetsNoChain() {
        runBlocking {
            prefs.saveAdSettings(true, 30, 3, "1", null, "1", "1")
            prefs.saveFuliInterstitialPolicies(listOf(FuliTaskItem(flowType = 32, taskKey = "fuli_task", interstitialEnabled = false)))
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertNull(runEntry(activity))
        // The global switch off also stops it, whatever the task's policy says.
        runBlocking {
            prefs.saveAdSettings(false, 30, 3, "1", null, "1", "1")
            prefs.saveFuliInterstitialPolicies(listOf(FuliTaskItem(flowType = 32, taskKey = "fuli_task", interstitialEnabled = true)))
        }
        assertNull(runEntry(activity))
        assertTrue(interstitialShows().isEmpty())
        // Neither refused run prefetched the rewarded video.
        assertTrue(!manager.isAdReady(AdType.REWARDED, "reward-code"))
    }
}
