/*
 * A per-button click handler that reads session and page state from EatViewModel each time it
 * runs, then routes the tap to a claim flow or to a double-reward ad. The primary path chooses its
 * slot by session state. The ad path guards against re-entry and reports the event before starting
 * anything. A null activity makes either path a no-op.
 */
package com.zq.zqbao.feature.eat

import android.app.Activity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tracking.EventNames

// Index 0 handles the primary button; any other index starts the ad that doubles the reward
class EatPrimaryClickAction(
    private val activity: Activity?,
    private val viewModel: EatViewModel,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> onPrimaryClick()
            else -> onDoubleWatchAd()
        }
    }

    private fun onPrimaryClick() {
        val currentActivity = activity ?: return
        val session = viewModel.uiState.value.session
        viewModel.trackDoubleEvent("primary_click", "state=${session.state},lastMealKey=${session.lastMealKey}")
        when (session.state) {
            EatSessionState.Claimed -> {
                // When claimed, the last slot showing Makeup gets the makeup ad. Its key falls
                // back to the lowercased slot name when mealKey is null.
                session.slots.lastOrNull { it.visualState == EatVisualState.Makeup }?.let { s ->
                    viewModel.startMakeupAd(currentActivity, s.mealKey ?: s.slot.name.lowercase())
                }
            }
            EatSessionState.Countdown -> {
                val slots = viewModel.pageResponse?.slots.orEmpty()
                // A slot already in REWARD, or with a pending claim, takes priority and gets the
                // claim popup instead of a new claim.
                val claimableSlot = slots.firstOrNull { it.state == "REWARD" || it.pendingClaim }
                if (claimableSlot != null) {
                    viewModel.handleSlotClaimPopup(claimableSlot)
                } else {
                    val apiClaimSlot = slots.firstOrNull { it.state == "CLAIMABLE" }
                    // Key order is the first CLAIMABLE page slot, else the first Active session
                    // slot. For example, with no CLAIMABLE slot and an Active slot keyed lunch,
                    // the key is lunch.
                    val mealKey = apiClaimSlot?.mealKey
                        ?: viewModel.uiState.value.session.slots.firstOrNull { it.visualState == EatVisualState.Active }?.mealKey
                    // The lookup by key wins over the raw API slot. If both are null but the key
                    // is non-blank, a popup is launched for that key instead.
                    val slot = mealKey?.let { viewModel.findSlotByMealKey(it) } ?: apiClaimSlot
                    if (slot != null) viewModel.handleClaimSlot(slot)
                    else if (mealKey != null && mealKey.isNotBlank()) {
                        viewModel.launchSlotPopup(mealKey, 60)
                    }
                }
            }
            else -> Unit
        }
    }

    private fun onDoubleWatchAd() {
        val currentActivity = activity ?: return
        val state = viewModel.uiState.value
        // Taps are dropped while loading, while claiming, or while an earlier ad job is still
        // active, so a second job is never launched over a running one.
        if (state.isLoading || state.isClaiming) return
        val job = viewModel.doubleAdJob
        if (job != null && job.isActive) return
        // Without a last meal key there is nothing to double, so the tap stops before any tracking
        // or reporting.
        val mealKey = viewModel.uiState.value.session.lastMealKey ?: return
        val session = viewModel.uiState.value.session
        val recordId = viewModel.recordId
        val lastAction = session.lastAction
        viewModel.trackDoubleEvent("double_watch_ad", "mealKey=$mealKey,lastAction=$lastAction,recordId=$recordId")
        // The report text starts with the registered name of event 10053, followed by source, meal
        // key, last action and record id.
        val detail = EventNames.nameOf(10053) + ": source=eat,mealKey=" + mealKey + ",lastAction=" + lastAction +
            ",recordId=" + viewModel.recordId
        viewModel.eventReporter.report(10053, detail)
        // A multiplier last action takes its own path. Otherwise the ad runs in viewModelScope,
        // and its job is stored for the guard above.
        if (lastAction == "multiplier") {
            viewModel.startMultiplierDouble()
        } else {
            viewModel.doubleAdJob = viewModel.viewModelScope.launch {
                viewModel.watchDoubleAd(mealKey, currentActivity)
            }
        }
    }
}
