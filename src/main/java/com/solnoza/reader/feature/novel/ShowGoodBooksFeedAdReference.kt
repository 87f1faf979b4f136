/*
 * Looks up a book's ad state by its trimmed key in rankingState and, when the ad should still
 * show, asks advHelper to show a feed ad in the container.
 */
package com.solnoza.reader.feature.novel

import android.widget.FrameLayout

class ShowGoodBooksFeedAdReference(
    private val states: NovelViewModel
) : (FrameLayout, String, Long) -> Unit {
    // 仅当该书的广告状态仍可见且 showToken 一致时，才在容器中展示信息流广告。
    override fun invoke(container: FrameLayout, key: String, showToken: Long) {
        // Surrounding whitespace is dropped, so " 42" looks up entry "42".
        val bookId = key.trim()
        val state = states.rankingState.value.items[bookId]
        if (state != null && state.showToken == showToken && state.visible) {
            val callback = GoodBooksFeedAdCallback(state, bookId, states, showToken)
            states.advHelper.showFeedAd(container, callback, bookId)
        }
    }
}
