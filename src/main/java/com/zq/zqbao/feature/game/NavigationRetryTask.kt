/*
 * Runnable that retries a stalled navigation on its GameWebView, skipping when the view is
 * destroyed or seq no longer matches pageSeq.
 */
package com.zq.zqbao.feature.game

/** 导航重试任务。 */
class NavigationRetryTask(
    private val host: GameWebView,
    private val seq: Long,
    private val currentRetry: Int,
    private val source: String
) : Runnable {
    override fun run() {
        if (host.destroyed || seq != host.pageSeq) return
        // Retries 0 and 1 reload again with retry+1; at 2 or more, fuliCallback(source) is called
        // instead.
        if (currentRetry >= 2) {
            DebugLog.w("reload navigation still not started, request hard reload: source=$source, retry=$currentRetry, size=${host.width}x${host.height}")
            host.fuliCallback(source)
            return
        }
        val nextRetry = currentRetry + 1
        DebugLog.w("reload navigation not started, retry: source=$source, retry=$nextRetry, size=${host.width}x${host.height}")
        host.reloadPage(nextRetry, seq, source)
    }
}
