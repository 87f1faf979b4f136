/*
 * Reads the configured load-fail prompt from the owner and, only when it is enabled, emits its
 * normalised display type, message and button text as a PromptUiState on the owner's error
 * channel.
 */
package app.ad

import com.zq.zqbao.data.remote.model.RewardedAdLoadFailPrompt

internal class RewardPromptCoroutine(
    private val owner: RewardedAdPromptManager,
    private val reason: String
) {
    suspend fun run() {
        val prompt: RewardedAdLoadFailPrompt = owner.loadFailPrompt()
        if (!prompt.enabled) {
            "激励广告失败提示已关闭: reason=$reason"
            return
        }
        // The UI fields are taken from normalized(), not from the raw prompt.
        val normalized = prompt.normalized()
        owner.errorChannel.emit(
            PromptUiState(
                displayType = normalized.displayType,
                message = normalized.message,
                buttonText = normalized.buttonText
            )
        )
    }
}
