/*
 * Runs one game's ad sequence: an optional interstitial stage, then a rewarded stage whose result
 * goes to onShown (only when true) and onResult. callback carries the busy state, true while
 * stages run and false at the end.
 */
package ad.interstitial

import android.app.Activity
import com.zq.zqbao.data.remote.model.Game
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class GameAdChain(
    private val manager: GameAdController,
    private val activity: Activity,
    private val game: Game,
    private val adType: Int,
    private val placement: String,
    private val scene: String,
    private val source: String,
    private val callback: (Boolean) -> Unit,
    private val onShown: () -> Unit,
    private val onResult: (Boolean) -> Unit,
    private val onError: (String) -> Unit
) {

    suspend fun show() {
        try {
            if (game.isGameInterstitialEnabled) {
                // coroutineScope returns only after the prefetch async ends, so the rewarded stage
                // never starts before both the prefetch and the interstitial flow are done.
                coroutineScope {
                    callback(true)
                    val prefetch = async {
                        manager.loadRewardedAd(
                            game,
                            adType,
                            placement,
                            scene,
                            source,
                            "before_interstitial"
                        )
                    }
                    manager.showInterstitialFlow(
                        activity,
                        game,
                        adType,
                        placement,
                        scene,
                        source,
                        { callback(it) }
                    )
                    // The interstitial flow can forward false through callback, so if the prefetch
                    // has already finished the busy state is raised again before awaiting.
                    if (!prefetch.isActive) {
                        callback(true)
                    }
                    prefetch.await()
                }
            }
            callback(true)
            val shown = manager.showRewardedFlow(
                activity,
                game,
                adType,
                placement,
                scene,
                source,
                { callback(it) }
            )
            if (shown) onShown()
            onResult(shown)
        } catch (e: Exception) {
            manager.promptCenter.report("game_gromore_chain_fail")
            onError(e.message ?: "广告异常")
        } finally {
            // Runs on every exit, so a stale requestInFlight flag cannot block the next request.
            manager.requestInFlight.set(false)
            callback(false)
        }
    }
}
