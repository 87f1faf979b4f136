package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.FuliReservePageResponse

/**
 * 福利预约 UI 状态。
 *
 * @property isLoading 页面是否加载中
 * @property isSubmitting 预约提交是否处理中
 * @property isRewardVideoLoading 激励视频是否加载中
 * @property page 预约页面数据
 * @property showRewardPopup 是否展示奖励弹窗
 * @property popupTitle 弹窗标题
 * @property popupContent 弹窗内容
 * @property popupConfirmText 弹窗确认按钮文案
 * @property errorMessage 页面加载失败的提示
 * @property isRewarding the pre-claim video's run ([RewardAdCoroutine]) has started
 * @property canConsumeRewardAnimation the reward animation may play while that video runs
 */
data class FuliReserveUiState(
    val isLoading: Boolean,
    val isSubmitting: Boolean,
    val isRewardVideoLoading: Boolean,
    val page: FuliReservePageResponse,
    val showRewardPopup: Boolean,
    val popupTitle: String,
    val popupContent: String
    , val popupConfirmText: String,
    val errorMessage: String = "",
    val isRewarding: Boolean = false,
    val canConsumeRewardAnimation: Boolean = false,
) {
    // The reward dialog and the page under the names ViewModelActionReference (kind 12) reads and copies them by.
    val rewardDialogVisible: Boolean get() = showRewardPopup
    val reserveInfo: FuliReservePageResponse get() = page

    /** A copy with the reward dialog's visibility, title, message and button text. */
    fun copy(rewardDialogVisible: Boolean, rewardDialogTitle: String, rewardDialogMessage: String, rewardDialogButtonText: String) =
        copy(showRewardPopup = rewardDialogVisible, popupTitle = rewardDialogTitle, popupContent = rewardDialogMessage, popupConfirmText = rewardDialogButtonText)
}
