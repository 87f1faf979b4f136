package com.solnoza.xfxsjsb.feature.main

import kotlinx.coroutines.CoroutineScope

/** 向消息流发送一条文本 */
internal fun MainViewModel.emitTextBlock(text: String): suspend CoroutineScope.() -> Unit = {
    _messages.emit(text)
}
