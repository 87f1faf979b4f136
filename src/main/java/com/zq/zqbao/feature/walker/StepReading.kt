package com.zq.zqbao.feature.walker

/** Today's steps from one source, as the view model and the repository pass them on. */
data class StepReading(
    val source: String,
    val steps: Long,
    val date: String?,
    val type: String? = null,
    val sourceId: String? = source,
    val startTime: Long? = null,
    val endTime: Long? = null
)
