package app.ad

/**
 * 激励视频观看状态
 *
 * @param wsConnectedAtStart 播放开始时 WS 是否已连接
 * @param fallbackReason 回退原因
 */
data class RewardWatchState(
    val wsConnectedAtStart: Boolean,
    val startedAt: Long = System.currentTimeMillis(),
    @Volatile var fallbackReason: String? = null
)
