/*
 * Runs one game's ad sequence in strict order: when the game enables interstitials, an
 * interstitial request runs to completion first, then a rewarded request whose Boolean result
 * feeds onShown (only when true) and onResult. Failures are reported to the prompt center and
 * passed to onError with a fixed fallback text.
 */
package ad.interstitial

import android.app.Activity
import com.zq.zqbao.data.remote.model.Game

internal class TakuAdChain(
    private val manager: GameAdController,
    private val activity: Activity,
    private val game: Game,
    private val adType: Int,
    private val placement: String,
    private val scene: String,
    private val callback: (Boolean) -> Unit,
    private val onShown: () -> Unit,
    private val onResult: (Boolean) -> Unit,
    private val onError: (String) -> Unit
) {

    suspend fun show() {
        try {
            callback(true)
            if (game.isGameInterstitialEnabled) {
                manager.requestInterstitial(
                    activity,
                    game,
                    adType,
                    placement,
                    scene
                )
            }
            val shown = manager.requestRewarded(
                activity,
                game,
                adType,
                placement,
                scene
            )
            if (shown) onShown()
            onResult(shown)
        } catch (e: Exception) {
            manager.promptCenter.report("game_taku_chain_fail")
            onError(e.message ?: "广告异常")
        } finally {
            // Runs after success, failure or cancellation, clearing the in-flight flag and
            // reporting the idle state every time.
            manager.requestInFlight.set(false)
            callback(false)
        }
    }
}
