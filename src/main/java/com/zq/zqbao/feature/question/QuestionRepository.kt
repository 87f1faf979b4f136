package com.zq.zqbao.feature.question

import app.settings.AppPreferences
import base.BaseRepository
import com.zq.zqbao.data.local.db.dao.UserDao
import com.zq.zqbao.data.local.db.entity.UserEntity
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.AnswerRecordRequest
import com.zq.zqbao.data.remote.model.AnswerRecordResponse
import com.zq.zqbao.data.remote.model.AppInitConfigResponse
import com.zq.zqbao.data.remote.model.QuestionInfo
import com.zq.zqbao.data.remote.model.QuestionListResponse
import com.zq.zqbao.data.remote.model.QuestionListResult
import com.zq.zqbao.data.remote.model.QuestionTypeInfo
import com.zq.zqbao.data.remote.model.TwoauthVerifyRequest
import com.zq.zqbao.data.remote.model.TwoauthVerifyResponse
import com.zq.zqbao.data.remote.model.UserInfo
import com.zq.zqbao.data.remote.response.ApiResponse
import com.zq.zqbao.data.remote.response.ResultState
import kotlinx.coroutines.flow.Flow

/** The quiz: rounds of questions, recording answers (and their coins), categories, the red packet and the real-name check. */
class QuestionRepository(
    private val apiService: ApiService,
    private val userDao: UserDao,
    private val prefs: AppPreferences,
) : BaseRepository() {

    /** Failures carry the server's code as their message when it sent no text ("40001" and the like). */
    private suspend fun <T> call(block: suspend () -> ApiResponse<T>): Result<T> =
        when (val result = safeApiCall(block)) {
            is ResultState.Success -> Result.success(result.data)
            is ResultState.Error -> Result.failure(IllegalStateException(result.message?.takeIf { it.isNotBlank() } ?: result.code.toString()))
            else -> Result.failure(IllegalStateException("unknown"))
        }

    /** The next round: accessible or why not, its questions and its number. */
    suspend fun getQuestions(): Result<QuestionListResponse> = call { apiService.getQuestionList(null) }

    /** The next list of questions and the round count, for a round that ran out of questions. */
    suspend fun fetchQuestionList(): Result<QuestionListResult> =
        getQuestions().mapCatching { data ->
            if (!data.accessible) error(data.accessTip ?: "答题功能暂不可用")
            QuestionListResult(data.list.orEmpty().ifEmpty { error("暂无题目") }, data.round ?: 1)
        }

    /** Records one answer; the server checks it again and credits the coins of a right one to the user kept here. */
    suspend fun recordAnswer(questionId: Int, selectedAnswer: String, isCorrect: Boolean, questionType: Int): Result<AnswerRecordResponse> =
        call { apiService.recordAnswer(AnswerRecordRequest(questionId, selectedAnswer, isCorrect, questionType)) }
            .onSuccess { answer ->
                if (answer.coin > 0) userDao.getCurrentUser()?.let { userDao.insert(it.copy(coin = it.coin + answer.coin)) }
            }

    /** The red-packet balance, 0 when it can't be read. */
    suspend fun getRedBagBalance(): Double = call { apiService.getRedBagBalance() }.getOrNull()?.balance ?: 0.0

    /** recordAnswer and verifyTwoauth under the names their continuation frames (FilterContinuation, AnswerSubmitContinuation) resume. */
    @JvmName("filter") suspend fun filter(questionId: Int, selectedAnswer: String, isCorrect: Boolean, questionType: Int) = recordAnswer(questionId, selectedAnswer, isCorrect, questionType)
    @JvmName("submitAnswer") suspend fun submitAnswer(questionId: String, realName: String, verifyType: String) = verifyTwoauth(questionId, realName, verifyType)

    suspend fun loadQuestionTypes(): Result<List<QuestionTypeInfo>> = call { apiService.getQuestionTypes() }

    fun observeCurrentUser(): Flow<UserEntity?> = userDao.observeCurrentUser()

    suspend fun load(): UserEntity? = userDao.getCurrentUser()

    suspend fun fetchUserEntity(): UserEntity? = load()

    /** The real-name check; on success the user kept here gets the name and the (masked) ID number. */
    suspend fun verifyTwoauth(questionId: String, realName: String, verifyType: String): Result<TwoauthVerifyResponse> =
        call { apiService.verifyTwoauth(TwoauthVerifyRequest(questionId.trim(), realName.trim(), verifyType)) }
            .onSuccess { response ->
                if (response.success && !response.cardno.isNullOrBlank()) {
                    userDao.getCurrentUser()?.let { userDao.insert(it.copy(realName = realName.trim(), cardNo = response.cardno)) }
                }
            }

    // The suspend functions that the first commit's continuation frames (LoadConfigContinuation, PrefetchContinuation,
    // SyncContinuation, CachedQuestionsContinuation, FetchQuestionsContinuation, CoinFlyContinuation) resume.
    /** The start config. */
    @JvmName("loadConfig") suspend fun loadConfig(): Result<AppInitConfigResponse> = call { apiService.getAppInitConfig() }

    /** The next round, fetched ahead. */
    @JvmName("prefetch") suspend fun prefetch(): Result<QuestionListResponse> = getQuestions()

    /** The user as the server has it now. */
    @JvmName("sync") suspend fun sync(): Result<UserInfo> = call { apiService.getUserInfo() }

    /** The user kept on the device. */
    suspend fun loadCached(): UserEntity? = userDao.getCurrentUser()

    /** A category's questions (every category's for null); none when they can't be loaded. */
    suspend fun fetchQuestions(type: String?): List<QuestionInfo> = call { apiService.getQuestionList(type) }.getOrNull()?.list.orEmpty()

    /** Coins, cash and vitality won: added to the user kept on the device. */
    suspend fun flyCoins(coin: Double, cash: Double, vitality: Int) {
        userDao.getCurrentUser()?.let { userDao.insert(it.copy(coin = it.coin + coin, cash = it.cash + cash, vitality = it.vitality + vitality)) }
    }

    /** Keeps [user] as the user on the device (RewardType's new coin balance). */
    suspend fun saveUser(user: UserEntity) = userDao.insert(user)

    /** The question list loaded again (RetryContinuation): up to [times] tries (one at least), [delayMs] apart. */
    @JvmName("retry")
    suspend fun retry(times: Int, delayMs: Int): Result<QuestionListResponse> {
        var result = getQuestions()
        repeat(times - 1) {
            if (result.isSuccess) return result
            kotlinx.coroutines.delay(delayMs.toLong())
            result = getQuestions()
        }
        return result
    }

    /** The questions of category [type] (QuestionLoadContinuation; every category's for null), else [fallbackType]'s when it has none. */
    suspend fun loadQuestions(type: String?, fallbackType: String?): List<QuestionInfo> =
        fetchQuestions(type).ifEmpty { if (fallbackType != type) fetchQuestions(fallbackType) else emptyList() }

    /** Page [page] of the cash flow, where the withdrawals are listed (the withdraw-record dialog's list). */
    suspend fun getWithdrawRecords(page: Int, pageSize: Int): Result<com.zq.zqbao.data.remote.model.AccountFlowListResponse> =
        call { apiService.getCashFlow(page, pageSize) }
}
