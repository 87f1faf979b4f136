/*
 * Forwards each keyword, with both callbacks and the query and visibility state, to
 * submitSearchQuery.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableState

class SearchKeywordHandler(
    private val kind: Int,
    private val onSearch: (String) -> Unit,
    private val onSubmit: (String) -> Unit,
    private val queryState: MutableState<String>,
    private val visibleState: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(keyword: String) {
        // Both branches make the same call, so kind does not change the result.
        when (kind) {
            0 -> submitSearchQuery(onSearch, onSubmit, queryState, visibleState, keyword)
            else -> submitSearchQuery(onSearch, onSubmit, queryState, visibleState, keyword)
        }
    }
}
