/*
 * Prefetches chapters near the reading position: after a fixed pause it waits on the center
 * chapter through the view model, then requests each target chapter in list order.
 */
package com.solnoza.reader.feature.novel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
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
        chapterIndex = centerChapter,
        timeoutMs = 2500L
    )

    "小说阅读章节预加载: bookId=${book.id}, center=${centerChapter}, targets=$targets".d(NovelViewModel.TAG)
    targets.forEach { chapter ->
        viewModel.loadChapterContent(
            bookId = book.id,
            chapterIndex = chapter,
            notifySuccess = false,
            source = "prefetch"
        )
        // With three targets, this adds 540 ms of pauses after the 650 ms start delay.
        delay(180L)
    }
}

/** The prefetch above as the coroutine PrefetchPagesCoroutine launches (its continuation argument is unused). */
class ChapterPrefetchCoroutine(
    private val viewModel: NovelViewModel,
    private val book: BookItem,
    private val centerChapter: Int,
    private val targets: ArrayList<Int>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is never used; the work runs in whichever coroutine calls invoke.
     */
    override suspend fun invoke(scope: CoroutineScope) = chapterPrefetchCoroutine(viewModel, book, centerChapter, targets)
}
