package com.zq.zqbao.feature.sleep

import kotlinx.coroutines.flow.first

/** 等待连接状态满足条件后返回。 */
internal suspend fun connectionStateWatcher(viewModel: SleepViewModel) =
    viewModel.connection.getConnectionState().first { state -> state == State.CONNECTED }
