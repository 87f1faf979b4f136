package app.di

import ad.AdType
import com.solnoza.xfxsjsb.MainActivity
import com.zq.zqbao.data.remote.model.AdPlacementData

/**
 * 激励广告请求入口（返回 AdPlacementData）
 */
class RewardAdRequestCoroutine(
    private val activity: MainActivity
) {
    /**
     * This returns null only when both placements yield nothing. Both requests pass the same final
     * "redbag_reward" argument.
     */
    suspend operator fun invoke(): AdPlacementData? {
        // Falls back to the home placement when the red bag placement yields nothing
        return activity.advRequest.requestPlacement(AdType.REWARDED, "redbag_rewarded", true, 7, "redbag_rewarded", "redbag_reward")
            ?: activity.advRequest.requestPlacement(AdType.REWARDED, "home_reward", true, 7, "home_reward", "redbag_reward")
    }
}
