/*
 * Finishes one answered question: it records the answer in the background, waits a second,
 * advances the question index, and then opens the reward popup, shows the next question, or
 * fetches a new question list. All shared state lives on the passed HomeViewModel, which this
 * class reads and changes directly, while the constructor values describe only the answer just
 * given. Reaching targetCount takes precedence: that path works out the coin amount to show, sets
 * the popup state and returns without preparing another question. The list fetch and the balance
 * refresh run in viewModelScope, so run returns before they finish.
 */
package com.zq.zqbao.feature.question

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.model.QuestionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToLong

class AnswerRoundCoroutine(
    private val info: QuestionInfo,
    private val vm: HomeViewModel,
    private val answeredCount: Int,
    private val targetCount: Int,
    private val answer: String,
    private val isCorrect: Boolean,
    private val questionType: Int,
) {
    suspend fun run(scope: CoroutineScope) {
        // Questions with id 0, which includes the local fallback list built below, are never
        // recorded.
        if (info.id != 0) {
            // The record call is launched in the caller's scope and not awaited, so a slow or
            // failed write never holds up advancing; a failure is only tracked and logged.
            scope.launch {
                vm.repository.recordAnswer(
                    questionId = info.id,
                    selectedAnswer = answer,
                    isCorrect = isCorrect,
                    questionType = questionType,
                ).onFailure { e ->
                    vm.trackPrimaryEvent(
                        "answer_record_fail",
                        "questionId=${info.id},message=${vm.normalizeAnswer(e.message)}",
                    )
                    DebugLog.w("记录答题失败: " + e.message)
                }
            }
        }

        // The index still advances when the target is reached, so the popup path also leaves the
        // round past this question.
        delay(1000)
        vm.currentIndex++

        if (answeredCount >= targetCount) {
            val prefs = vm.userPrefs
            // Both stored minimums are published before the display amount is worked out.
            val minimumRewardCoins = loadRewardCoins(prefs)
            vm.rewardCoinState.value = minimumRewardCoins
            val minimumRewardCash = loadRewardCash(prefs)
            vm.rewardCashState.value = minimumRewardCash

            val rewardedEcpmYuan = prefs.readRewardedEcpmYuan()
            val dhRate = prefs.readAdShowPosition()
            // A stored rate of zero or less falls back to 10000.0.
            val dh2 = if (dhRate > 0.0) dhRate else 10000.0
            val yuanValue = rewardedEcpmYuan / 1000.0 * dh2
            // Coins are eCPM / 1000 × rate, rounded and clamped at 0: eCPM 600 with rate 10000
            // gives 6000, and a non-positive eCPM gives 0 whatever the rate.
            val displayedRewardCoins = if (!(rewardedEcpmYuan <= 0.0)) {
                yuanValue.roundToLong().coerceAtLeast(0L)
            } else {
                0L
            }
            // The amount must be strictly above 5000, so exactly 5000 depends on the daily
            // fallback.
            val showByAmount = displayedRewardCoins > 5000L
            val todayKey = HomeViewModel.todayDateKey()
            // Fall back to the minimum reward once per day when the amount alone is too low
            val showByDailyFallback = !showByAmount && vm.appContext
                .getSharedPreferences("fuli_red_bag_min_reward", Context.MODE_PRIVATE)
                .getString("daily_minimum_date", null) != todayKey
            // errorState receives 5000 when either check passes, otherwise null.
            val minimumCoins = if (showByAmount || showByDailyFallback) 5000L else null
            vm.errorState.value = minimumCoins
            // The date key is read again only for the log line, so it may differ from todayKey if
            // the day changes in between.
            val todayKey2 = HomeViewModel.todayDateKey()
            DebugLog.w(
                buildString {
                    append("答题红包最低金币判断: source=")
                    append("answer_round")
                    append(", rewardedEcpmYuan=")
                    append(rewardedEcpmYuan)
                    append(", dhRate=")
                    append(dh2)
                    append(", rewardedEcpmYuan/1000*dhRate=")
                    append(yuanValue)
                    append(", displayedRewardCoins=")
                    append(displayedRewardCoins)
                    append(", threshold=")
                    append(5000)
                    append(", showByAmount=")
                    append(showByAmount)
                    append(", dailyFallback=")
                    append(showByDailyFallback)
                    append(", minimumRewardCoins=")
                    append(minimumCoins)
                    append(", prefsKey=")
                    append("daily_minimum_date")
                    append(", todayKey=")
                    append(todayKey2)
                },
            )
            vm.showAdState.value = true
            vm.trackPrimaryEvent(
                eventName = "redbag_popup_show",
                description = "answeredCount=$answeredCount,target=$targetCount",
            )
            // The balance refresh is not awaited; run returns right after launching it.
            vm.viewModelScope.launch {
                refreshRedBagBalance(vm)
            }
            return
        }

        // The next question comes from the current list while one remains, and a new list is
        // fetched only past its end.
        if (vm.currentIndex < vm.questions.size) {
            vm.prepareCurrentOptions()
        } else {
            vm.viewModelScope.launch {
                vm.trackPrimaryEvent(
                    eventName = "question_list_request",
                    description = "resetRoundProgress=false",
                )
                vm.loadingState.value = true
                vm.answerUiState.value = QuestionListLoading
                val result = vm.repository.fetchQuestionList()
                // On success the list and round count come from the response and the index
                // restarts at 0.
                result.getOrNull()?.let { response ->
                    vm.questions = response.questions.toMutableList()
                    vm.roundState.value = response.currentCount
                    vm.currentIndex = 0
                    vm.prepareCurrentOptions()
                }
                // On failure three fixed local questions with id 0 replace the list and the round
                // is set to 1, so answering can continue.
                result.exceptionOrNull()?.let { e ->
                    vm.trackPrimaryEvent(
                        eventName = "question_list_fail",
                        description = "message=${vm.normalizeAnswer(e.message)}",
                    )
                    vm.questions = mutableListOf(
                        *arrayOf(
                            QuestionInfo(0, "中国的国旗叫什么名字？", "五星红旗", "伟大旗帜"),
                            QuestionInfo(0, "中国的首都是哪里？", "北京", "上海"),
                            QuestionInfo(0, "中国最长的河流是？", "长江", "黄河"),
                        )
                    )
                    vm.currentIndex = 0
                    vm.roundState.value = 1
                    vm.prepareCurrentOptions()
                }
                // Loading is cleared after either path has prepared its options.
                vm.loadingState.value = false
            }
        }
    }
}
