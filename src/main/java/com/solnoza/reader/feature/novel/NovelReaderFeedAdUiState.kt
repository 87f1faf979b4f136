/*
 * Holds the reader feed ad's loading, visibility, show token and scene id.
 */
package com.solnoza.reader.feature.novel

data class NovelReaderFeedAdUiState(
    val isLoading: Boolean = false,
    val visible: Boolean = false,
    val showToken: Long = 0L,
    val sceneId: String = ""
)
