package com.zq.zqbao.feature.eat

/** The meal page as the view model holds it: the page, whether a call or an ad runs, and a message. */
data class EatSessionHolder(
    val page: EatPageState,
    val busy: Boolean,
    val closing: Boolean,
    val message: String?
)

/** What the meal page shows: the slots, the footer button, the rules and the reward popup. */
data class EatPageState(
    val status: EatStatus,
    val meals: List<EatMealUiState>,
    val footer: EatFooterState,
    val rules: List<String> = emptyList(),
    val ruleConfirmText: String = "好的",
    val showRuleDialog: Boolean = false,
    val rewardPopup: EatRewardUiState? = null,
    val coinAmount: Int = 0,
    val buttonClaimable: Boolean = false,
    val mealKey: String? = null,
    val lastAction: String? = null,
    /** The rules dialog as ViewModelActionReference kinds 5 and 6 open and close it (the screen keeps its own flag). */
    val showRulesDialog: Boolean = false
)

data class EatFooterState(val text: String, val hint: String, val style: EatButtonStyle, val clickable: Boolean)

enum class EatStatus { NotStarted, Claimable, Makeup, Tomorrow, Reward }

enum class EatButtonStyle { Disabled, Makeup, Primary, Claimed }

/** What the reward popup's dismiss button does: give up doubling, or claim the base coins. */
enum class EatPopupAction { Abandon, Claim }

enum class EatSlot(val label: String) { Breakfast("早餐"), Lunch("午餐"), Dinner("晚餐"), Night("夜宵") }

/** How a meal card is drawn: Ready (claim now), Claimed, Locked (not open yet), Faded (missed, make up with a video). */
enum class EatVisualState { Ready, Claimed, Locked, Faded;

    /** The other handlers' names: Makeup is a missed meal (Faded), Active the one to claim now (Ready). */
    companion object {
        val Makeup get() = Faded
        val Active get() = Ready
    }
}

/** The page as the other handlers read it (EatViewModel.uiState): its session and whether a call (busy) or an ad (closing) runs. */
data class EatUiState(
    val session: EatSession, val isLoading: Boolean, val isClaiming: Boolean, val rewardedAdLoading: Boolean,
    /** The page it was read from; a write through EatViewModel.uiState stores it back. */
    val pageState: EatPageState = EatPageState(EatStatus.NotStarted, emptyList(), EatFooterState("", "", EatButtonStyle.Disabled, false))
) {
    companion object {
        fun from(holder: EatSessionHolder) = EatUiState(EatSession.from(holder.page), holder.busy, holder.closing, holder.closing, holder.page)
    }
}

/** The page's session: its state, the meal cards, the meal it acts on and its last action. */
data class EatSession(val state: EatSessionState, val slots: List<EatMealUiState>, val mealKey: String?, val lastMealKey: String?, val lastAction: String?) {
    companion object {
        fun from(page: EatPageState) = EatSession(
            when (page.status) {
                EatStatus.Makeup -> EatSessionState.Claimed
                EatStatus.Tomorrow -> EatSessionState.Finished
                else -> EatSessionState.Countdown
            },
            page.meals, page.mealKey, page.mealKey, page.lastAction
        )
    }
}

/** Countdown: a meal to claim or to wait for; Claimed: the meals claimed, missed ones to make up; Finished: none left today. */
enum class EatSessionState { Countdown, Claimed, Finished }

/** A meal page action without arguments, as app.events' ComposeActionHandler kind 25 runs it when the reward fails. */
typealias EatCallbackAction = () -> Unit
