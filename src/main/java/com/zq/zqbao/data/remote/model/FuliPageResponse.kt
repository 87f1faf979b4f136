package com.zq.zqbao.data.remote.model

/** The welfare page as the server sends it. */
data class FuliPageResponse(
    val tasks: List<FuliTaskItem>? = null,
    val header: FuliHeader? = null,
    val signState: FuliSignState? = null,
    val guideItems: List<FuliGuideItem>? = null,
    val dh_rate: Double = 10000.0
)

/** Gson may leave non-null fields null; this puts the defaults back. */
fun FuliPageResponse.normalized(): FuliPageResponse = copy(tasks = tasks ?: emptyList())
