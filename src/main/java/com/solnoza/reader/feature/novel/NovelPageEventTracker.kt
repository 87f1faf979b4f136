/*
 * Adapts a four-string callback into calls to trackReaderEvent, with the page name fixed by
 * variant.
 */
package com.solnoza.reader.feature.novel

import kotlin.jvm.functions.Function4

/**
 * 小说页面事件追踪函数
 */
class NovelPageEventTracker(
    private val tracker: NovelViewModel,
    private val variant: Int, // 0=小说首页, 其他=小说书架
) : Function4<String, String, String, String, Unit> {
    override fun invoke(kind: String, action: String, source: String, extra: String) {
        // Variant 0 tags events with the novel home page. Any other value, including a negative
        // one, tags them with the bookshelf page.
        when (variant) {
            0 -> tracker.trackReaderEvent(page = "小说首页", kind = kind, action = action, source = source, extra = extra)
            else -> tracker.trackReaderEvent(page = "小说书架", kind = kind, action = action, source = source, extra = extra)
        }
    }
}
