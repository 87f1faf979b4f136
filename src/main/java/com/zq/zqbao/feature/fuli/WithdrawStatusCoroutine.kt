/*
 * Fetches a withdrawal's status and shows the result in `statusText`. On success it shows the
 * trimmed server message or a default text, refreshes rewards and tasks, and clears `lastPage`. On
 * failure it sets a text asking the user to refresh later.
 */
package com.zq.zqbao.feature.fuli

suspend fun WithdrawStatusCoroutine(
    viewModel: FuliViewModel,
    withdrawId: Int
) {
    val result = viewModel.fuliRepository.withdrawStatus(withdrawId)

    // The success check and the exception check are exclusive, so exactly one branch runs.
    if (result.isSuccess) {
        val withdrawResponse = result.getOrThrow()
        val message = withdrawResponse.message
        val trimmedMessage = message?.trim() ?: ""

        // A null message, or one like `"  "`, gives the default text.
        val finalMessage = if (trimmedMessage.length > 0) {
            trimmedMessage
        } else {
            "提现状态已更新"
        }

        viewModel.statusText.value = finalMessage
        viewModel.refreshRewards(true)
        viewModel.reloadTasks()
        viewModel.lastPage = null
    }

    if (result.exceptionOrNull() != null) {
        viewModel.statusText.value = "提现状态同步中，请稍后刷新提现记录"
    }
}
