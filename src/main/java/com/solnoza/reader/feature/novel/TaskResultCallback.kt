/*
 * Acts as a three-argument callback whose action depends on kind: 0 logs an event, loads a ranking
 * page on a NovelViewModel, then sets a route state to "Ranking"; any other kind starts a reward
 * flow on a FuliViewModel. owner, state and holder are cast per branch, so they must match the
 * kind supplied.
 */
package com.solnoza.reader.feature.novel

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import com.zq.zqbao.data.remote.model.FuliTaskItem
import com.zq.zqbao.feature.fuli.FuliViewModel

class TaskResultCallback(
    private val owner: ViewModel,
    private val state: Any?,
    private val holder: Any?,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                // A null gender or ranking kind falls back to the current selection in the UI
                // state; a null category is passed through unchanged.
                val gender = p1 as NovelGender?
                val rankingKind = p2 as RankingKind?
                val rankingRoute = p3 as NovelCategory?
                val typedOwner = owner as NovelViewModel
                typedOwner.logAdEvent("进入完整榜单", "小说首页")
                val uiState = state as State<NovelRemoteUiState>
                typedOwner.loadRankingPage(
                    gender = gender ?: uiState.value.selectedGender,
                    kind = rankingKind ?: uiState.value.selectedRankingKind,
                    category = rankingRoute,
                )
                // The route assignment comes after the load call within the same invocation.
                val typedHolder = holder as MutableState<String>
                typedHolder.value = "Ranking"
            }

            else -> {
                // Only p1 is read, as the reward scene; p2 and p3 are ignored in this branch.
                val pairId = p1 as String
                val typedOwner = owner as FuliViewModel
                val activity = holder as Activity
                typedOwner.launchRewardFlow(
                    task = state as FuliTaskItem,
                    activity = activity,
                    scene = pairId,
                    toastOnClaim = true,
                    toastOnFailure = true,
                    flowType = 66,
                    adRequestScene = "sign_ad_reward",
                )
            }
        }
    }
}
