/*
 * Suspends while collecting the feedAdEnabled preference flow, handing each value to
 * NovelFlowCollector.
 */
package com.solnoza.reader.feature.novel

import kotlinx.coroutines.CoroutineScope

internal class ReaderFeedCollector(
    private val owner: NovelViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.appPreferences.feedAdEnabled.collect(NovelFlowCollector(owner, 1))
    }
}
