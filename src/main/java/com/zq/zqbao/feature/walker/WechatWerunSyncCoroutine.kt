/*
 * Loads the WeChat sport mini program settings and tries to open the mini program. A disabled
 * setting, a launch failure or a loading failure each leaves a message in the page state. The last
 * two also fall back to a permission request.
 */
package com.zq.zqbao.feature.walker

import kotlinx.coroutines.flow.update

internal suspend fun WalkerViewModel.wechatWerunSyncCoroutine() {
    repository.fetchWerunConfig()
        .onSuccess { config ->
            val originalId = config.originalId.orEmpty()
            // A null originalId becomes empty through orEmpty, so a missing id stops here just
            // like a disabled setting.
            if (!config.enabled || originalId.isBlank()) {
                pageStateFlow.update { state ->
                    state.copy(
                        infoMessage = config.message
                            ?: "\u5fae\u4fe1\u8fd0\u52a8\u5c0f\u7a0b\u5e8f\u672a\u914d\u7f6e"
                    )
                }
                // onSuccess is inline, so this leaves the whole function and no launch is tried.
                return
            }

            val launched = wechatManager.launchMiniProgram(
                miniProgramType = config.miniProgramType,
                originalId = originalId,
                rawPath = config.path
            )
            if (!launched) {
                pageStateFlow.update { state ->
                    state.copy(
                        infoMessage = "\u62c9\u8d77\u5fae\u4fe1\u8fd0\u52a8\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u786e\u8ba4\u5df2\u5b89\u88c5\u5fae\u4fe1"
                    )
                }
                // Runs only after a failed launch. The disabled-setting path above asks for no
                // permission.
                WalkerViewModel.requestPermissionIfNeeded(this)
            }
        }
        .onFailure { error ->
            pageStateFlow.update { state ->
                state.copy(
                    infoMessage = error.message
                        ?: "\u52a0\u8f7d\u5fae\u4fe1\u8fd0\u52a8\u6388\u6743\u5931\u8d25"
                )
            }
            WalkerViewModel.requestPermissionIfNeeded(this)
        }
}
