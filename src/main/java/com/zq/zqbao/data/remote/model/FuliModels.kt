package com.zq.zqbao.data.remote.model

/** Member level and balances at the top of the welfare page. */
data class FuliHeader(
    val levelText: String = "",
    val levelRateText: String = "",
    val coinText: String = "",
    val cashText: String = "",
    val coin: Double = 0.0,
    val cash: Double = 0.0
)

/** Today's sign-in: whether it is done and the run of days. */
data class FuliSignState(
    val signedToday: Boolean = false,
    val continuousDays: Int = 0,
    val todayCoin: Int = 0
)

/** A guide entry of the welfare page (type, link, name). */
data class FuliGuideItem(val type: Int = 0, val url: String = "", val name: String = "")

/** Answer to a task submission or action. */
data class FuliActionResponse(
    val toast: String = "",
    val yuyuePage: FuliReservePageResponse? = null,
    val signState: FuliSignState? = null,
    val jumpType: String = "",
    val jumpValue: String = "",
    val gainCoin: Int? = null,
    val nextActionStatus: Int = -1
)

/** The reserve page: reserve today, claim tomorrow. */
data class FuliReservePageResponse(
    val actionType: String = "",
    val stateCode: String = "",
    val clickable: Boolean = false,
    val adRequired: Boolean = false,
    val message: String = "",
    val buttonText: String = "",
    val rewardCoin: Int = 0,
    val ruleList: List<String> = emptyList(),
    val reserveDate: String = "",
    val claimDate: String = ""
)

data class FuliReservePopup(val title: String = "", val content: String? = null, val confirmText: String? = null)

/** Answer to reserve or claim. */
data class FuliReserveActionResponse(
    val reserved: Boolean = false,
    val claimed: Boolean = false,
    val message: String = "",
    val gainCoin: Int = 0,
    val page: FuliReservePageResponse? = null,
    val popup: FuliReservePopup? = null
)

/** One spin of the lucky wheel. */
data class SpinDrawResponse(
    val success: Boolean = false,
    val drawn: Boolean = false,
    val remainingCount: Int = 0,
    val message: String = "",
    val dailyTimes: Int = 0,
    val totalTimes: Int = 0,
    val adGainCount: Int = 0,
    val usedCount: Int = 0,
    val prizeId: Int = 0,
    val prizeName: String = "",
    val rewardType: Int = 0,
    val rewardValue: Double = 0.0
)

/** A prize the wheel paid ("我的奖品"). */
data class SpinPrizeRecord(val id: Int = 0, val prizeName: String = "", val rewardType: Int = 0, val rewardValue: Double = 0.0,
                           val createdAt: String = "")

/** A page of the wheel's prizes. */
data class SpinPrizeRecordsResponse(val list: List<SpinPrizeRecord> = emptyList(), val page: Int = 1, val total: Int = 0)

/** What an ad session settled to (coins, cash, video streak). */
data class AdPriceResponse(
    val coinAmount: Double = 0.0,
    val cashAmount: Double = 0.0,
    val flowType: Int? = null,
    val streakTarget: Int? = null,
    val streakCompleted: Boolean? = null,
    val streakRewardIssued: Boolean? = null,
    val streakCount: Int? = null
)

/** A marquee line on the welfare page. */
data class FuliPmdMessage(val id: Int = 0, val content: String = "", val sort: Int = 0, val addtime: Long = 0)

data class CashWithdrawAmountItem(val id: Int = 0, val amount: Double = 0.0, val isDefault: Boolean = false, val enabled: Boolean = true)

/** Payment method: type 2 Alipay, anything else (1) WeChat; [bound] and [account] for the agent wallet. */
data class CashWithdrawPaymentMethod(
    val type: Int? = null,
    val name: String = "",
    val options: List<CashWithdrawAmountItem>? = null,
    val bound: Boolean = false,
    val account: String = "",
) {
    /** The type the method is selected by (as the withdraw page's row: none is WeChat, 1). */
    val id: Int get() = type ?: 1
}

/** Balances and withdraw options. */
data class FuliWithdrawConfigResponse(
    val coinBalance: Double = 0.0,
    val cashBalance: Double = 0.0,
    val dhRate: Double = 10000.0,
    val maxWithdrawAmount: Double = 0.0,
    val withdrawAdMode: Int = 0,
    val paymentMethods: List<CashWithdrawPaymentMethod> = emptyList()
)

/** Answer to a withdraw: the authorisation still needed, or the record made. */
data class CoinWithdrawResponse(
    val needAlipayAuth: Boolean? = null,
    val authInfo: String? = null,
    val needWechatAuth: Boolean? = null,
    val wechatAuthMode: String? = null,
    val wechatConfirmQuery: String? = null,
    val message: String? = null,
    val recordId: Int = 0
)

/** State of one withdraw record. */
data class WithdrawStatusResponse(val recordId: Int = 0, val status: Int = 0, val message: String? = null,
                                  val wechatConfirmQuery: String? = null)

data class AccountFlowItem(
    val id: Int = 0,
    val title: String = "",
    val createdAt: String = "",
    val amount: Double = 0.0,
    /** 2 out, anything else in. */
    val direction: Int = 1,
    val type: Int = 0,
    val processStatus: Int = 0,
    val wechatConfirmQuery: String? = null
)

/** A page of the coin or cash flow. */
data class AccountFlowListResponse(
    val list: List<AccountFlowItem> = emptyList(),
    val page: Int = 1,
    val total: Int = 0
) {
    fun hasMore(pageSize: Int): Boolean = page * pageSize < total
}

/** Where a comment screenshot goes: a presigned PUT URL and the file's public URL. */
data class CommentPresignResponse(
    val uploadUrl: String = "",
    val fileUrl: String = "",
    val contentType: String = "image/jpeg",
    val maxSizeMb: Int = 5
)

data class CommentMarketConfig(val marketCode: String = "", val marketName: String = "")

/** The comment task as the server keeps it. */
data class CommentTaskResponse(
    val taskKey: String = "",
    /** pending_upload, under_review, approved or rejected. */
    val status: String = "",
    val screenshotUrl: String? = null,
    val rejectReason: String? = null,
    val message: String = "",
    val monthCount: Int = 0,
    val maxCountPerMonth: Int = 1,
    val rewardCoins: Int = 0
)

/** An entry of the "more welfare" sheet: an app to download for a reward. */
data class FuliMoreConfigItem(
    val id: Int = 0,
    val title: String = "",
    val subTitle: String = "",
    val iconUrl: String = "",
    val buttonText: String = "",
    val downloadUrl: String = "",
    val packageName: String = "",
    val rewardCoin: Int = 0
)
