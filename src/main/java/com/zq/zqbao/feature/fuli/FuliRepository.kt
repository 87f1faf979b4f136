package com.zq.zqbao.feature.fuli

import android.content.Context
import app.settings.AppPreferences
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.AdPriceResponse
import com.zq.zqbao.data.remote.model.CommentTaskResponse
import com.zq.zqbao.data.remote.model.FuliActionResponse
import com.zq.zqbao.data.remote.model.FuliPmdMessage
import com.zq.zqbao.data.remote.model.FuliTaskItem
import com.zq.zqbao.data.remote.model.SpinDrawResponse
import com.zq.zqbao.data.remote.model.WithdrawStatusResponse
import com.zq.zqbao.data.remote.response.ApiResponse
import com.zq.zqbao.data.remote.websocket.SocketHelper
import okhttp3.OkHttpClient
import kotlin.coroutines.cancellation.CancellationException

/** The welfare page's task calls: submit and act on tasks, settle ad sessions, spin, marquee, withdraw state. */
class FuliRepository(
    val context: Context,
    val apiService: ApiService,
    val socketHelper: SocketHelper,
    val prefs: AppPreferences,
    val okHttpClient: OkHttpClient
) {
    suspend fun submitTask(taskKey: String, taskId: String?): Result<FuliActionResponse> =
        fuliCall { apiService.submitFuliTask(taskParams(taskKey, taskId)) }

    suspend fun performAction(taskKey: String, taskId: String?): Result<FuliActionResponse> =
        fuliCall { apiService.performFuliAction(taskParams(taskKey, taskId)) }

    suspend fun fetchAdPrice(adSessionId: String): Result<AdPriceResponse> =
        fuliCall { apiService.getFuliAdPrice(adSessionId) }

    suspend fun spinDraw(): Result<SpinDrawResponse> = fuliCall { apiService.spinDraw() }

    /** The wheel's prizes of [tab] (0 all, 1 coins, 2 cash), page [page] of 20. */
    suspend fun getSpinPrizeRecords(tab: Int, page: Int) = fuliCall { apiService.getSpinPrizeRecords(tab, page, 20) }

    suspend fun getPmdMessages(): Result<List<FuliPmdMessage>> =
        fuliCall { apiService.getFuliPmdMessages() }.map { it.orEmpty() }

    suspend fun withdrawStatus(recordId: Int): Result<WithdrawStatusResponse> =
        fuliCall { apiService.getWithdrawStatus(recordId) }

    /** Submits the uploaded screenshot for review. */
    suspend fun submitCommentTask(task: CommentTask): Result<CommentTask> = fuliCall {
        apiService.submitCommentTask(mapOf("taskKey" to task.taskKey, "screenshotUrl" to task.screenshotUrl.orEmpty()))
    }.map { it.applyTo(task.copy(isSubmitting = false)) }

    /** The comment task's review state on top of what the task item says. */
    suspend fun fetchTaskComments(task: FuliTaskItem): Result<CommentTask> =
        fuliCall { apiService.getCommentTask(task.taskKey) }.map { it.applyTo(task.toCommentTask()) }

    private fun taskParams(taskKey: String, taskId: String?): Map<String, String> =
        if (taskId == null) mapOf("taskKey" to taskKey) else mapOf("taskKey" to taskKey, "taskId" to taskId)

    /** The more-welfare sheet's apps. */
    suspend fun getMoreConfigItems(): Result<List<com.zq.zqbao.data.remote.model.FuliMoreConfigItem>> =
        fuliCall { apiService.getFuliMoreConfig() }.map { it.orEmpty() }
}

/** The sheet's task as the task item gives it, before the server's review state. */
internal fun FuliTaskItem.toCommentTask(): CommentTask = CommentTask(taskKey.ifBlank { "comment" }, ReviewStatus.PendingUpload,
    commentScreenshotUrl, commentRejectReason, commentMarketCode, commentMarketName.ifBlank { "应用商店" }, commentStoreUrl,
    rewardCoin, 20, 1, 0, "", "活动规则", emptyList(), 5, listOf("jpg", "jpeg", "png"), false)

/** The server's review state on top of the sheet's task. */
internal fun CommentTaskResponse.applyTo(task: CommentTask): CommentTask = task.copy(
    status = when (status.lowercase()) {
        "under_review", "reviewing" -> ReviewStatus.UnderReview
        "approved" -> ReviewStatus.ReviewSuccess
        "rejected" -> ReviewStatus.ReviewFailed
        else -> if (screenshotUrl.isNullOrBlank() && task.screenshotUrl.isNullOrBlank()) ReviewStatus.PendingUpload else ReviewStatus.ReadyToSubmit
    },
    screenshotUrl = screenshotUrl ?: task.screenshotUrl,
    rejectReason = rejectReason ?: task.rejectReason,
    message = message.ifBlank { task.message },
    monthCount = monthCount,
    maxCountPerMonth = maxCountPerMonth,
    rewardCoins = if (rewardCoins > 0) rewardCoins else task.rewardCoins
)

/** A failed code becomes a failure carrying the server's message; cancellation still propagates. */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T> fuliCall(call: suspend () -> ApiResponse<T>): Result<T> = try {
    val response = call()
    if (response.isSuccess) Result.success(response.data as T)
    else Result.failure(IllegalStateException(response.msg ?: "请求失败(${response.code})"))
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Result.failure(e)
}
