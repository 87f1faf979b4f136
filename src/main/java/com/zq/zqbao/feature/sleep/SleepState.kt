package com.zq.zqbao.feature.sleep

import com.zq.zqbao.data.remote.model.SleepRecordData

/**
 * Where the sleep page stands. The order matters: the primary button starts sleeping in Idle
 * (ordinal 1) and claims the bonus in WaitClaim (ordinal 3).
 */
enum class SleepPhase { Loading, Idle, Sleeping, WaitClaim, Claimed, RulesDialog, RewardVideoPopup }

/** The running sleep's timer text (HH:mm:ss since the start) and its status line. */
data class SleepProgressState(val elapsedTime: String = "00:00:00", val statusText: String = "")

/** What a rewarded video for the doubled bonus ended with. */
data class SleepRewardResult(val rewarded: Boolean, val sessionId: String? = null)

/** Everything the sleep page shows. */
data class SleepState(
    val phase: SleepPhase = SleepPhase.Loading,
    val progress: SleepProgressState = SleepProgressState(),
    val isStarting: Boolean = false,
    val isClaimingBonus: Boolean = false,
    val claimableCoin: Int = 0,
    val canDouble: Boolean = false,
    val sleepRecords: List<SleepRecordData> = emptyList(),
    val errorMessage: String? = null,
    val toastMessage: String? = null,
    /** The record being slept (or the last one), as the view model's sleepRecordId. */
    val sleepId: Long = 0L,
    /** Set by the double-reward tap while its rewarded video is being started. */
    val isWatchingAd: Boolean = false,
    /** The reward-video popup (phase RewardVideoPopup): its coins and its button's text. */
    val rewardPopup: SleepRewardPopup? = null
) {
    /** The names the sleep scene content reads: the phase it switches on and the nights slept it lists. */
    val status: SleepPhase get() = phase
    val sleepItems: List<SleepRecordData> get() = sleepRecords
    val sleepList: List<SleepRecordData> get() = sleepRecords
    /** The night's bonus has been claimed. */
    val isRewardClaimed: Boolean get() = phase == SleepPhase.Claimed
}

/** The reward-video unlock popup as it shows: the pill's text and the unlock button's reward line. */
data class SleepState2(val pillText: String = "", val rewardDetails: String = "")

/** What a sleep video's reward is for: the claimed bonus, or the wake-up's. */
enum class SleepRewardCallback { ClaimBase, Wake }

/** The reward-video popup as the claim tap (ViewModelActionReference kind 22) opens it: "120金币" and the button, its keyword highlighted. */
data class SleepRewardPopup(val coinText: String, val buttonText: androidx.compose.ui.text.AnnotatedString)

/** ViewModelActionReference's name for what a sleep video's reward is for. */
typealias SleepRewardFlow = SleepRewardCallback
