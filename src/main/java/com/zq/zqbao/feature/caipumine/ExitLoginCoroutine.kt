/*
 * Posts a progress message, awaits the repository sign-out, then posts success, or the error
 * message with a fallback and logs it.
 */
package com.zq.zqbao.feature.caipumine

import com.zq.zqbao.util.AppLogger

suspend fun MineViewModel.exitLogin() {
    messageState.value = "正在退出登录..."
    userRepository.exitLogin()
        .onSuccess {
            messageState.value = "已退出登录"
        }
        .onFailure { error ->
            messageState.value = error.message ?: "退出登录失败"
            AppLogger.e("退出登录失败: ${error.message}")
        }
}
