/*
 * Receives one outcome of a reward ad and reports it to the page, in one of four modes chosen by
 * kind. Kinds 0 and 2 take an error string, set rewardFlowCallback to false, and answer the JS
 * callback through the shared responded flag. Kind 0 also dispatches a gameRewardAdResult event.
 * Kinds 1 and 3 take a Boolean telling whether the ad was shown, and always end with
 * notifyAdResult. Kinds 0 and 1 send non-legacy JSON through sendResultIfPending, while kinds 2
 * and 3 send legacy JSON through sendResultOnce.
 */
package webbridge

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

/**
 * 封装 buildRewardJson + sendResultOnce / sendResultIfPending + gameRewardAdResult 的固定流程
 */
internal class RewardCallback(
    private val bridge: GameJsBridge,
    private val requestId: String,
    private val itemId: String,
    private val callbackName: String,
    private val responded: AtomicBoolean,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * The secondary constructors differ only in parameter order: responded before requestId
     * selects kind 2, and responded after itemId selects kind 3.
     */
    constructor(
        bridge: GameJsBridge,
        responded: AtomicBoolean,
        requestId: String,
        itemId: String,
        callbackName: String
    ) : this(bridge, requestId, itemId, callbackName, responded, 2)

    constructor(
        bridge: GameJsBridge,
        requestId: String,
        itemId: String,
        responded: AtomicBoolean,
        callbackName: String
    ) : this(bridge, requestId, itemId, callbackName, responded, 3)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val error = value as String
                bridge.rewardFlowCallback.invoke(false)
                val result = JSONObject().apply {
                    put("success", false)
                    put("rewarded", false)
                    put("type", "reward")
                    put("requestId", requestId)
                    put("itemId", itemId)
                    put("error", error)
                }
                GameJsBridge.sendResultIfPending(callbackName, requestId, itemId, error, responded, bridge, false)
                // The event is dispatched even when the callback was already answered, because
                // only the send is guarded by responded.
                bridge.jsCallHelper.dispatchEvent("gameRewardAdResult", result)
            }
            1 -> {
                val shown = value as Boolean
                // For flowType 130, a false value only dispatches an event and leaves responded
                // untouched, so the callback can still be answered later. Other flows answer it
                // with ad_closed_without_reward.
                if (!shown && bridge.game.flowType == 130) {
                    bridge.jsCallHelper.dispatchEvent(
                        "gameRewardAdClosedWithoutLocalReward",
                        bridge.buildRewardJson(requestId, itemId, "ad_closed_without_reward", false, false)
                    )
                } else if (!shown) {
                    GameJsBridge.sendResultIfPending(
                        callbackName,
                        requestId,
                        itemId,
                        "ad_closed_without_reward",
                        responded,
                        bridge,
                        false
                    )
                }
                // Runs for both true and false, after any callback or event above.
                bridge.jsCallHelper.notifyAdResult("reward", shown)
            }
            2 -> {
                val adError = value as String
                bridge.rewardFlowCallback.invoke(false)
                GameJsBridge.sendResultOnce(callbackName, requestId, itemId, adError, responded, bridge, false)
            }
            else -> {
                // Same as kind 1, but with legacy JSON and sendResultOnce, which does not skip
                // blank callback names.
                val adShown = value as Boolean
                if (!adShown && bridge.game.flowType == 130) {
                    bridge.jsCallHelper.dispatchEvent(
                        "gameRewardAdClosedWithoutLocalReward",
                        bridge.buildRewardJson(requestId, itemId, "ad_closed_without_reward", false, true)
                    )
                } else if (!adShown) {
                    GameJsBridge.sendResultOnce(
                        callbackName,
                        requestId,
                        itemId,
                        "ad_closed_without_reward",
                        responded,
                        bridge,
                        false
                    )
                }
                bridge.jsCallHelper.notifyAdResult("reward", adShown)
            }
        }
    }
}
