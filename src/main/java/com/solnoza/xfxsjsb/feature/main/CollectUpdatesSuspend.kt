package com.solnoza.xfxsjsb.feature.main

import kotlinx.coroutines.CoroutineScope

/** 持续收集会话更新流，交给 MainFlowCollector 处理 */
internal fun MainViewModel.collectSessionUpdatesBlock(): suspend CoroutineScope.() -> Unit = {
    sessionStore.updates.collect(MainFlowCollector(this@collectSessionUpdatesBlock, 2))
}
