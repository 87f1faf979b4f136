package com.zq.zqbao.feature.feedback

import androidx.lifecycle.ViewModel
import com.zq.zqbao.data.remote.model.FeedbackPageResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FeedbackPageViewModel(
    private val repository: FeedbackRepository,
) : ViewModel() {

    /**
     * Starts with two false flags, a default page response and two null fields.
     */
    private val mutableState = MutableStateFlow(
        FeedbackFormState(false, false, FeedbackPageResponse(), null, null),
    )
    val state: StateFlow<FeedbackFormState> = mutableState.asStateFlow()


}
