package com.zq.zqbao.feature.sleep

import o5.n

/** 等待连接状态满足条件后返回。 */
internal suspend fun connectionStateWatcher(viewModel: SleepViewModel) =
    viewModel.connection.getConnectionState().n { state -> state == State.CONNECTED }
