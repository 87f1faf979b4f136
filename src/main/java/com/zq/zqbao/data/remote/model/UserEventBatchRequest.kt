package com.zq.zqbao.data.remote.model

/** One upload of queued user events. */
data class UserEventBatchRequest(val items: List<UserEventItem>)
