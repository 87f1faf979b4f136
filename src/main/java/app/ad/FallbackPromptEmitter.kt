/*
 * Copies the display type, message and button text of RewardedAdLoadFailPrompt.fallback() into a
 * PromptUiState and emits it on the prompt center's promptFlow.
 */
package app.ad

import com.zq.zqbao.data.remote.model.RewardedAdLoadFailPrompt

/**
 * 发射默认兜底提示。
 */
class FallbackPromptEmitter(private val repository: RewardedAdPromptCenter) {
    suspend operator fun invoke() {
        val fallbackPrompt = RewardedAdLoadFailPrompt.fallback()
        repository.promptFlow.emit(
            PromptUiState(
                displayType = fallbackPrompt.displayType,
                message = fallbackPrompt.message,
                buttonText = fallbackPrompt.buttonText
            )
        )
    }
}
