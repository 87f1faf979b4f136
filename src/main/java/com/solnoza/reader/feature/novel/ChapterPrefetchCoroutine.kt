package com.solnoza.reader.feature.novel

import kotlinx.coroutines.delay

private suspend fun chapterPrefetchCoroutine(
    viewModel: NovelViewModel,
    book: BookItem,
    centerChapter: Int,
    targets: ArrayList<Int>
) {
    // 先等待中心章节正文就绪，再逐章预加载目标章节。
    delay(650L)
    viewModel.waitForChapterReady(
        bookId = book.id,
        chapter = centerChapter,
        maxWaitMs = 2500L
    )

    "小说阅读章节预加载: bookId=${book.id}, center=${centerChapter}, targets=$targets".d(NovelViewModel.TAG)
    // Targets load one at a time in list order, 180 ms apart. For example, three targets add at
    // least 540 ms after the wait.
    targets.forEach { chapter ->
        viewModel.loadChapterContent(
            bookId = book.id,
            chapter = chapter,
            recordChapter = false,
            loadReason = "prefetch"
        )
        delay(180L)
    }
}
