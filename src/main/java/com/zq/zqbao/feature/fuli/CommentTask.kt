package com.zq.zqbao.feature.fuli

/** Review state of a comment-for-reward screenshot. */
enum class ReviewStatus { PendingUpload, ReadyToSubmit, UnderReview, ReviewSuccess, ReviewFailed }

/** The comment-for-reward task as its sheet shows it (built from a task item by keepalive's from()). */
data class CommentTask(
    @JvmField val taskKey: String,
    @JvmField val status: ReviewStatus,
    @JvmField val screenshotUrl: String?,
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
    @JvmField val locked: Boolean = monthCount >= maxCountPerMonth

    /** copy with the picked screenshot under the picker's name (ComposeActionHandler's last kind). */
    fun copy(status: ReviewStatus = this.status, imageUri: String?): CommentTask = copy(status = status, uploadedImage = imageUri)

    companion object {
        /**
         * The first commit's Java form of copy (TaskActionCallbacks): [mask] bit i set keeps field i (1 status,
         * 2 screenshotUrl, 3 rejectReason); [isSubmitting] (field 16) is always given. Its other values stand for
         * fields those calls always keep.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER", "FunctionName")
        fun `copy$default`(
            task: CommentTask, status: ReviewStatus?, screenshotUrl: String?, rejectReason: String?, v4: Any?, v5: Any?,
            v6: Int, v7: Int, v8: Int, v9: Any?, v10: Any?, v11: Any?, v12: Int, v13: Any?, isSubmitting: Boolean, mask: Int,
        ): CommentTask = task.copy(
            status = if (mask and 2 == 0) status!! else task.status,
            screenshotUrl = if (mask and 4 == 0) screenshotUrl else task.screenshotUrl,
            rejectReason = if (mask and 8 == 0) rejectReason else task.rejectReason,
            isSubmitting = isSubmitting,
        )
    }
}
