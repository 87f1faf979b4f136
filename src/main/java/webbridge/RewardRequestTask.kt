/*
 * The run builds three handlers and passes them to the ad manager's showGameRewardAd: one for an
 * error, one for the closing result and one for the reward. Their legacy or V2 forms are picked by
 * kind. All three get the same responded flag, so the single answer depends on each of them
 * checking and setting it.
 */
package webbridge

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the game's rewarded-ad request (kind 0: requestRewardAdV2, kind 1: the legacy requestRewardAd)
 * through the ad session; the page gets one answer: rewarded, or the error / closed-without-reward
 * result of [RewardCallback].
 */
internal class RewardRequestTask(
    private val bridge: GameJsBridge,
    private val requestId: String,
    private val itemId: String,
    private val callbackName: String,
    private val kind: Int
) : Runnable {
    override fun run() {
        // A new flag is made on each run, so an earlier request's answer cannot silence this one.
        val responded = AtomicBoolean(false)
        // Any kind other than 0 takes the legacy path.
        val legacy = kind != 0
        val onError = if (legacy) RewardCallback(bridge, responded, requestId, itemId, callbackName)
        else RewardCallback(bridge, requestId, itemId, callbackName, responded, 0)
        val onResult = if (legacy) RewardCallback(bridge, requestId, itemId, responded, callbackName)
        else RewardCallback(bridge, requestId, itemId, callbackName, responded, 1)
        val onRewarded = {
            if (legacy) {
                GameJsBridge.sendResultOnce(callbackName, requestId, itemId, null, responded, bridge, true)
            } else {
                // V2 passes an empty string where the legacy path passes null, and then also fires
                // the gameRewardAdResult window event.
                GameJsBridge.sendResultIfPending(callbackName, requestId, itemId, "", responded, bridge, true)
                bridge.jsCallHelper.dispatchEvent(
                    "gameRewardAdResult",
                    bridge.buildRewardJson(requestId, itemId, null, true, false)
                )
            }
        }
        // The loading value is cast to Boolean, and anything else throws ClassCastException.
        bridge.adManager.showGameRewardAd(
            bridge.game,
            requestId,
            itemId,
            { loading -> bridge.rewardFlowCallback.invoke(loading as Boolean) },
            onRewarded,
            onError,
            onResult
        )
    }
}
