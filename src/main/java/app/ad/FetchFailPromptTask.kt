package app.ad

import com.zq.zqbao.data.remote.model.RewardedAdLoadFailPrompt
import kotlin.coroutines.cancellation.CancellationException

/**
 * 获取激励广告失败提示配置，成功时缓存结果。
 */
class FetchFailPromptTask(private val repository: RewardedAdPromptCenter) {
    suspend operator fun invoke(): RewardedAdLoadFailPrompt? {
        // Any failure other than cancellation returns null instead of throwing. currentPrompt is replaced only by a
        // non-null normalized body.
        return try {
            val response = repository.apiService.getRewardedAdLoadFailPrompt()
            if (response.isSuccess) {
                response.data?.normalized()?.also {
                    repository.currentPrompt = it
                }
            } else {
                DebugLog.e("HTTP 获取激励广告失败提示配置失败: code=${response.code}, msg=${response.msg}")
                null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            DebugLog.e("HTTP 获取激励广告失败提示配置异常: ${e.message}")
            null
        }
    }
}
