package com.solnoza.reader.feature.novel

/**
 * 消息提示
 * @param message 消息
 */
internal data class Toast(
    val message: String,
) : NovelMarker
