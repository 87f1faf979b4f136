package com.zq.zqbao.data.remote.model

/** Agent home: the agent's level, invite code and income at a glance. */
data class AgentHomeResponse(
    val agentLevel: Int = 0,
    val levelName: String = "",
    val inviteCode: String = "",
    val shareUrl: String = "",
    val totalIncome: Double = 0.0,
    val todayIncome: Double = 0.0,
    val withdrawableAmount: Double = 0.0,
    val totalInviteCount: Int = 0,
    val privileges: List<AgentPrivilegeItem> = emptyList()
)

data class AgentPrivilegeItem(val title: String = "", val desc: String = "", val icon: String = "")

data class AgentInvitationStats(
    val totalInviteCount: Int = 0,
    val todayInviteCount: Int = 0,
    val totalReward: Double = 0.0
)

/** One user the agent invited. */
data class AgentPromotionRecord(val userId: Int = 0, val nickname: String = "", val avatar: String = "", val invitedAt: String = "")

/** One reward the agent got for an invitee. */
data class AgentRewardRecord(val nickname: String = "", val amount: Double = 0.0, val remark: String = "", val createdAt: String = "")

/** A page of invitation records; [page] is the number of pages. */
data class AgentInvitationResponse(
    val stats: AgentInvitationStats = AgentInvitationStats(),
    val promotionRecords: List<AgentPromotionRecord> = emptyList(),
    val rewardRecords: List<AgentRewardRecord> = emptyList(),
    val totalReward: Int = 0,
    val page: Int = 1
)

data class AgentRuleItem(val index: Int = 0, val content: String = "")

data class AgentRuleResponse(val title: String = "", val rules: List<AgentRuleItem> = emptyList())

/** One day's commission in the income statistics. */
data class AgentDailyBillItem(val date: String = "", val amount: Double = 0.0, val count: Int = 0)

data class AgentIncomeStats(
    val totalIncome: Double = 0.0,
    val todayIncome: Double = 0.0,
    val yesterdayIncome: Double = 0.0,
    val monthIncome: Double = 0.0,
    val bills: List<AgentDailyBillItem> = emptyList()
)

data class AgentIncomeExplain(val title: String = "", val items: List<String> = emptyList())

data class AgentDailyIncomeRecord(val id: String = "", val nickname: String = "", val source: String = "", val amount: Double = 0.0, val createdAt: String = "")

data class AgentDailyIncomeResponse(val date: String = "", val totalAmount: Double = 0.0, val records: List<AgentDailyIncomeRecord> = emptyList())

data class AgentWalletResponse(
    val withdrawableAmount: Double = 0.0,
    val frozenAmount: Double = 0.0,
    val totalWithdrawn: Double = 0.0,
    val paymentMethods: List<CashWithdrawPaymentMethod> = emptyList(),
    val amounts: List<CashWithdrawAmountItem> = emptyList()
)

data class AgentWithdrawRequest(val amountId: Int, val methodType: Int)

/**
 * [status] 0 pending, 1 paid, 2 failed; [wechatConfirmQuery] is set while WeChat waits for the user to confirm.
 * Nothing is paid while [needAlipayAuth] (authorise with [authInfo] first) or [needWechatAuth] is set.
 */
data class AgentWithdrawResponse(val recordId: String = "", val amount: Double = 0.0, val status: Int = 0,
                                 val balance: Double = 0.0, val wechatConfirmQuery: String? = null,
                                 val needAlipayAuth: Boolean = false, val authInfo: String? = null, val needWechatAuth: Boolean = false)

/** One wallet movement: income (amount > 0) or a withdrawal (amount < 0). */
data class AgentWalletDetailItem(
    val id: String = "",
    val title: String = "",
    val amount: Double = 0.0,
    val type: Int = 0,
    val processStatus: Int = 0,
    val createdAt: String = "",
    val time: String = "",
    val createTime: String = "",
    val wechatConfirmQuery: String? = null
)

data class AgentWalletDetailResponse(val list: List<AgentWalletDetailItem> = emptyList(), val page: Int = 1, val totalPages: Int = 1)

data class AlipayAuthRequest(val authCode: String, val appId: String)

data class WechatBindRequest(val code: String)

data class VitalityResponse(val vitality: Int = 0, val records: List<com.zq.zqbao.feature.vitality.VitalityItem> = emptyList())

data class VipLevel(val level: Int = 0, val name: String = "", val requiredVitality: Int = 0, val benefits: List<String> = emptyList())

data class VipLevelResponse(val currentLevel: Int = 0, val vitality: Int = 0, val levels: List<VipLevel> = emptyList())
