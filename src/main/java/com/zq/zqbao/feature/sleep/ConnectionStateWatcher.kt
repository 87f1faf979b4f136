package com.zq.zqbao.feature.sleep

import com.zq.zqbao.data.remote.websocket.ConnectionState
import kotlinx.coroutines.flow.first

/** 等待连接状态满足条件后返回。 */
internal suspend fun connectionStateWatcher(viewModel: SleepViewModel) =
    viewModel.connection.connectionState.first { state -> state == ConnectionState.CONNECTED }
