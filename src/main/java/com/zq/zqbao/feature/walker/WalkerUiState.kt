package com.zq.zqbao.feature.walker

/** Where today's exchange stands on the walk page. */
enum class ExchangePageState { NotExchangeable, Exchangeable, Exchanged }

/** Which reward of today's exchange is being claimed: the base coins (a doubled claim follows a video). */
enum class ClaimState { ClaimBase, ClaimDouble }

/** The coins shown on the exchange button once they can be had. */
sealed class ExchangeCoinState {
    data class Available(val coins: Long) : ExchangeCoinState()
}

/** Whether the income records sheet has its records. */
enum class IncomeState { Idle, Loaded }

/** Everything the walk page shows. */
data class WalkerUiState(
    val pageState: ExchangePageState = ExchangePageState.NotExchangeable,
    val todayStepsText: String = "0",
    val totalStepsText: String = "0",
    val exchangeableCoins: Long = 0L,
    val isClaimed: Boolean = false,
    val exchangeButtonText: String = "",
    val exchangeHintText: String = "",
    val rewardVideoButtonText: String = "",
    val ruleConfirmText: String = "",
    val coinState: ExchangeCoinState? = null,
    val hasStartedWalking: Boolean = false,
    val wechatBound: Boolean = false,
    val showWechatBindDialog: Boolean = false,
    val isLoading: Boolean = false,
    val message: String? = null,
    val showPermission: Boolean = false,
    val errorMessage: String? = null,
    val infoMessage: String? = null,
    val toastMessage: String? = null,
    val healthPermissionGranted: Boolean = false,
    val motionPermissionRequestId: Long? = null,
    val showWechatBindPrompt: Boolean = false,
    val income: IncomeState = IncomeState.Idle,
    val records: List<WalkerIncomeRecordUiState> = emptyList(),
    val fallbackRequestToken: Long = 0L,
    /** The open overlay: the double-reward popup, the rules dialog or the income sheet. */
    val dialog: WalkerOverlay? = null,
    /** Up while the double's video plays, so the page's buttons wait. */
    val isBusy: Boolean = false,
    /** Set by the double-reward tap while its rewarded video is being started. */
    val isWatchingAd: Boolean = false,
    /** Up while a walker video loads (cleared once it rewards). */
    val isAdLoading: Boolean = false,
    /** When the motion permission's prompt was confirmed (ms; 0 before), as ViewModelActionReference kind 27 sets it. */
    val permissionConfirmedAt: Long = 0L
) {
    /** Today's exchange has been claimed. */
    val isRewardClaimed: Boolean get() = isClaimed
}

/** What a walker video's reward is for: today's exchange, or the bonus on it. */
enum class WalkerRewardType { Exchange, Bonus }
