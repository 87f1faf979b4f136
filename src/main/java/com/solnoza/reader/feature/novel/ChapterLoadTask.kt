/*
 * Suspend-lambda wrapper that passes its stored string to the view model's checkSocketConnection.
 */
package com.solnoza.reader.feature.novel

import kotlinx.coroutines.CoroutineScope

class ChapterLoadTask(
    val viewModel: NovelViewModel,
    val value: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.checkSocketConnection(value)
    }
}
