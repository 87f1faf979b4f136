package com.zq.zqbao.feature.fuli

/** Review state of a comment-for-reward screenshot. */
enum class ReviewStatus { PendingUpload, ReadyToSubmit, UnderReview, ReviewSuccess, ReviewFailed }

/** The comment-for-reward task as its sheet shows it (built from a task item by keepalive's from()). */
data class CommentTask(
    val taskKey: String,
    val status: ReviewStatus,
    val screenshotUrl: String?,
    val rejectReason: String?,
    val marketCode: String?,
    val marketName: String,
    val storeUrl: String?,
    val rewardCoins: Int,
    val minWords: Int,
    val maxCountPerMonth: Int,
    /** Screenshots submitted this month. */
    val monthCount: Int,
    val message: String,
    val ruleTitle: String,
    val rules: List<String>,
    val maxSizeMb: Int,
    val formats: List<String>,
    val isSubmitting: Boolean,
    /** The screenshot picked for upload (null when none). */
    val uploadedImage: String? = null
) {
    /** No more submissions this month. */
    val locked: Boolean get() = monthCount >= maxCountPerMonth
}
