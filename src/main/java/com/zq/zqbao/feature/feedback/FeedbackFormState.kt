package com.zq.zqbao.feature.feedback

import com.zq.zqbao.data.remote.model.FeedbackPageResponse
import com.zq.zqbao.data.remote.model.FeedbackSubmitResponse

/** The feedback form: loading the setup, submitting, the setup itself, the last error and the submit answer. */
data class FeedbackFormState(
    val isLoading: Boolean,
    val isSubmitting: Boolean,
    @JvmField val categoryPicker: FeedbackPageResponse,
    val errorMessage: String?,
    @JvmField val submitResponse: FeedbackSubmitResponse?,
) {
    val config: FeedbackPageResponse get() = categoryPicker

    companion object {
        /** copy() for Java callers: each set bit of [mask] keeps the state's own value for that argument. */
        @JvmStatic
        fun copyWithDefaults(
            state: FeedbackFormState, isLoading: Boolean, isSubmitting: Boolean, categoryPicker: FeedbackPageResponse?,
            errorMessage: String?, submitResponse: FeedbackSubmitResponse?, mask: Int,
        ) = FeedbackFormState(
            if (mask and 1 != 0) state.isLoading else isLoading,
            if (mask and 2 != 0) state.isSubmitting else isSubmitting,
            if (mask and 4 != 0 || categoryPicker == null) state.categoryPicker else categoryPicker,
            if (mask and 8 != 0) state.errorMessage else errorMessage,
            if (mask and 16 != 0) state.submitResponse else submitResponse,
        )
    }
}
