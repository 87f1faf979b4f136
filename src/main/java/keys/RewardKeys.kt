package keys

import app.ad.RewardAdHelper

/** Keys of the reward chain: the loading indicator's key and the pre-interstitial's scene. */
object RewardKeys {
    fun key(rewardTaskKey: String, sessionId: String): String = "reward_ad:$rewardTaskKey:$sessionId"

    /** The pre-interstitial scene of a flow: the task's own key, else the flow's placement name. */
    fun codeId(flowType: Int, taskKey: String): String =
        taskKey.trim().ifBlank { RewardAdHelper.placementName(flowType) } + "_interstitial"
}
