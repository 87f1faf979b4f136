package com.zq.zqbao.feature.feedback

import androidx.compose.runtime.mutableStateOf
import com.zq.zqbao.data.remote.model.FeedbackCategoryOption

internal class FeedbackCategoryInitializer(
    val fetchStatus: List<*>,
    val variant: Int
) : () -> Any? {
    /**
     * Variant 0 tolerates an empty list.
     */
    override fun invoke(): Any? = when (variant) {
        0 -> {
            // Start with the first category, falling back to "BUG"
            val default = fetchStatus.firstOrNull() as FeedbackCategoryOption?
            mutableStateOf(default?.key ?: "BUG")
        }
        // Variants 1 and 2 (a library's private lambda bodies that R8 merged in, the minified A5.K_2; nothing builds
        // them) are dropped, as in CaipuLambda.
        else -> Unit
    }
}
