package com.zq.zqbao.data.remote.model

import kotlin.jvm.internal.DefaultConstructorMarker

/** One quiz question: the text, the right answer and the wrong option shown beside it. */
data class QuestionInfo(
    val id: Int,
    val question: String,
    val answer: String,
    val error: String,
)

/** A round of questions: whether the user may answer (else [accessTip] says why), the list and the round number. */
data class QuestionListResponse(
    val accessible: Boolean = true,
    val accessTip: String? = null,
    val list: List<QuestionInfo>? = null,
    val round: Int? = null,
)

/** The next list of questions and how many rounds the user has now played. */
data class QuestionListResult(
    val questions: List<QuestionInfo>,
    val currentCount: Int,
)

/** A question category; only [status] 1 is shown. */
data class QuestionTypeInfo(
    val id: Int,
    val code: String,
    val name: String,
    val sort: Int,
    val status: Int,
) {
    /** The compiled default-argument form Java callers use: bit 4 of [mask] leaves status at its default (1, shown). */
    constructor(id: Int, code: String, name: String, sort: Int, status: Int, mask: Int, marker: DefaultConstructorMarker?) :
        this(id, code, name, sort, if (mask and 16 != 0) 1 else status)
}

data class AnswerRecordRequest(
    val questionId: Int,
    val answer: String,
    val isCorrect: Boolean,
    val questionType: Int,
)

/** What an answer earned: the server's own check, the coins and the red-packet balance after it. */
data class AnswerRecordResponse(
    val correct: Boolean = false,
    val coin: Double = 0.0,
    val redbagBalance: Double = 0.0,
)

data class RedBagBalanceResponse(
    val balance: Double = 0.0,
    val canWithdraw: Boolean = false,
)

data class TwoauthVerifyRequest(
    val questionId: String,
    val realName: String,
    val verifyType: String,
)

/** Real-name check: [cardno] is the masked ID number once [success]. */
data class TwoauthVerifyResponse(
    val success: Boolean = false,
    val cardno: String? = null,
    val message: String = "",
)

/** One entry of the question area's withdraw-record list; a row's click hands it on whole. */
class WithdrawRecordItem
