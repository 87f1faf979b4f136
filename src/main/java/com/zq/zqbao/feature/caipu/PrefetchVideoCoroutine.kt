package com.zq.zqbao.feature.caipu

import com.zq.zqbao.debug.DebugLog

// Loads every page that is not loaded yet, stopping at the first failure.
suspend fun CaipuViewModel.prefetchVideoPages() {
    while (true) {
        // Takes the lowest unloaded page each pass and ends once all of 1..totalPages are loaded.
        val targetPage = (1..totalPages).firstOrNull { it !in loadedPages } ?: break
        val videoResult = repository.fetchVideoPage(targetPage, pageSize, page1UseCache = false)
        if (videoResult.isFailure) {
            DebugLog.v("prefetch video page failed: page=$targetPage")
            break
        }
        appendVideoPage(videoResult.getOrThrow())
    }
}
