package com.zq.zqbao.feature.walker

/** WebSocket actions the server answers a "walker.steps.sync" with. */
object WalkerSocketActions {
    const val SYNC_ACK = "walker.steps.sync.ack"
    const val SYNC_ERROR = "walker.steps.sync.error"
}
