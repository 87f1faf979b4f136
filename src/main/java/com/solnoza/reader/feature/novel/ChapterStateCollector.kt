/*
 * Suspends for as long as the collection runs, passing each value that
 * `appPreferences.stateHolder` emits, in order, to the view model's `processCacheChange`.
 */
package com.solnoza.reader.feature.novel

class ChapterStateCollector(
    private val viewModel: NovelViewModel
) {
    suspend fun collect() {
        viewModel.appPreferences.stateHolder.collect {
            viewModel.processCacheChange(it)
        }
    }
}
