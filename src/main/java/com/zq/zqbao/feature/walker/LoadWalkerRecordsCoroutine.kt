/*
 * Fetches the last seven days of step records from the repository and turns each one into display
 * state for the walker page. On success, the page is marked loaded and its record list is
 * replaced. On failure, only an error message is set, so earlier records and income state stay as
 * they were.
 */
package com.zq.zqbao.feature.walker

import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.update
import com.zq.zqbao.feature.walker.WalkerViewModel.Companion.formatSteps

internal suspend fun WalkerViewModel.loadWalkerRecords() {
    val result = repository.fetchStepRecord(days = 7)
    result.onSuccess { response ->
        val records = response.records.orEmpty().map { item ->
            var dateDisplay = item.date ?: ""
            // A date that cannot be parsed keeps its raw text, because any exception is swallowed.
            // A null date becomes an empty string. A "yyyy-MM-dd" value is re-rendered as month
            // and day without leading zeros.
            try {
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .parse(dateDisplay)
                    ?.let { dateDisplay = SimpleDateFormat("M月d日", Locale.getDefault()).format(it) }
            } catch (e: Exception) {
            }
            WalkerIncomeRecordState(
                dateText = dateDisplay,
                distanceText = "走了${formatSteps(item.steps)}步",
                amountText = item.totalCoin.toLong().toString(),
            )
        }
        pageStateFlow.update {
            it.copy(
                income = IncomeState.Loaded,
                records = records,
            )
        }
    }
    result.onFailure {
        pageStateFlow.update {
            it.copy(errorMessage = "加载收益记录失败")
        }
    }
}
