/*
 * A suspend entry point that returns at once without touching items when enabled is false.
 * Otherwise it returns only after forEachIndexedWithDelay returns.
 */
package com.solnoza.reader.feature.novel

/** 书架页启用时，对 [items] 以 "novel_bookshelf" 为标识逐项执行 [callback] 的挂起任务。 */
internal class NovelBookshelfSyncJob(
    private val enabled: Boolean,
    private val items: List<Any?>,
    private val threshold: Float,
    private val callback: (Any?, Any?, Any?) -> Unit,
) {
    suspend operator fun invoke() {
        if (enabled) {
            forEachIndexedWithDelay("novel_bookshelf", items, threshold, callback)
        }
    }
}
