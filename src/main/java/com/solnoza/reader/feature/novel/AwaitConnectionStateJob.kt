package com.solnoza.reader.feature.novel

import kotlinx.coroutines.flow.first

/** Suspends until the socket connection state passes the connection check and returns that state. */
suspend fun NovelViewModel.awaitConnectionState() =
    this.socketHelper.connectionState.first { it.isConnected }
