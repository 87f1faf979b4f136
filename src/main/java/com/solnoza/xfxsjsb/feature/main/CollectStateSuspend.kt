package com.solnoza.xfxsjsb.feature.main

import kotlinx.coroutines.CoroutineScope

/** 持续收集会话状态流，交给 MainFlowCollector 处理 */
internal fun MainViewModel.collectSessionStateBlock(): suspend CoroutineScope.() -> Unit = {
    sessionStore.sessionState.collect(MainFlowCollector(this@collectSessionStateBlock, 1))
}
