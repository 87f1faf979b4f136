/*
 * Requests the novel red-bag and chest config, then rebuilds the view model's reward state from
 * stored preferences once the call returns. The result callbacks only build strings, so the
 * outcome does not change what runs next. reason is passed through to syncRewardParams.
 */
package com.solnoza.reader.feature.novel

import com.zq.zqbao.data.remote.model.AppInitConfigResponse

/**
 * 请求小说红包/宝箱配置；无论成功与否，随后都把已保存的奖励设置重新同步给 [viewModel]
 * 并从缓存重新加载奖励配置。
 */
class RedBagConfigFetchJob(
    private val viewModel: NovelViewModel,
    private val reason: String,
) {
    suspend fun run() {
        val repo = viewModel.userRepository
        // 结果消息只被构造，不会输出
        repo.fetchRedBagConfig()
            .onSuccess { response: AppInitConfigResponse ->
                "小说红包/宝箱配置请求成功: reason=$reason"
            }
            .onFailure { error ->
                "小说红包/宝箱配置请求失败: reason=$reason, error=${error.message}"
            }
        val prefs = viewModel.appPreferences
        // A stored mode of 1 becomes true; any other value, such as 0 or 2, becomes false.
        val rewardModeAllRewarded = prefs.readRewardMode() == 1
        val ecpmYuan = prefs.readRewardedEcpmYuan()
        val adShowPosition = prefs.readAdShowPosition()
        viewModel.syncRewardParams(
            rewardModeAllRewarded = rewardModeAllRewarded,
            ecpmYuan = ecpmYuan,
            adShowPosition = adShowPosition,
            reason = reason,
        )
        // Runs after syncRewardParams, so the cached config is reloaded only once the parameters
        // are set.
        viewModel.loadRewardConfigFromCache()
    }
}
