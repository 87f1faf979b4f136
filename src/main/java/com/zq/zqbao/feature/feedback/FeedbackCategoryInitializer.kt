package com.zq.zqbao.feature.feedback

import androidx.compose.runtime.mutableStateOf
import com.zq.zqbao.data.remote.model.FeedbackCategoryOption

internal class FeedbackCategoryInitializer(
    val fetchStatus: List<*>,
    val variant: Int
) : () -> Any? {
    /**
     * Variant 0 tolerates an empty list; other variants read index 0 and throw on an empty one.
     */
    override fun invoke(): Any? = when (variant) {
        0 -> {
            // Start with the first category, falling back to "BUG"
            val default = fetchStatus.firstOrNull() as FeedbackCategoryOption?
            mutableStateOf(default?.key ?: "BUG")
        }
        1 -> (fetchStatus[0] as A5.K_2).b()
        else -> (fetchStatus[0] as A5.K_2).b()
    }
}
