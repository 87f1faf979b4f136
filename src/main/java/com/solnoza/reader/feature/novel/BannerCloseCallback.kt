/*
 * Handles the banner SDK's own close button for one request token. It acts only while that token
 * still equals the current banner state's showToken, so a close from a replaced banner changes
 * nothing.
 */
package com.solnoza.reader.feature.novel

/** SDK 自带的关闭按钮回调 */
    class BannerCloseCallback(
        private val vm: NovelViewModel,
        private val token: Long,
        private val onClose: () -> Unit
    ) : () -> Unit {
        override operator fun invoke() {
            val currentState = vm.bannerState.value
            val currentToken = currentState.showToken
            if (currentToken != token) {
                // 过期回调：只生成调试信息，不做其他处理
                val staleMessage = "小说Banner SDK自带关闭回调已过期: inputToken=" + token + ", currentToken=" + currentToken
                return
            }
            val sceneId = currentState.sceneId
            val closeMessage = "小说Banner SDK自带关闭: token=" + token + ", scene=" + sceneId
            vm.logAdEvent("Banner广告关闭", "小说广告", extras = mapOf("sceneId" to sceneId, "requestToken" to token))
            // onClose runs before the request is finished with false, which is the same flag the
            // review-mode path in the loader passes.
            onClose()
            vm.finishBannerRequest(token, false)
        }
    }
