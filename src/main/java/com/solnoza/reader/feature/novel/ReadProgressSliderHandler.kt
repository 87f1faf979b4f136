/*
 * Turns a slider position into a chapter jump. The value is clamped to 0..1 and mapped to a
 * chapter index. If that chapter exists in novel.chapters, the drag is logged, the scroll
 * direction and target chapter are set, the page offset is reset, seeking ends, and chapter counts
 * are refreshed. Otherwise the chapter is recorded as loading and a message is shown.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1

class ReadProgressSliderHandler(
    val novel: BookItem,
    val viewModel: NovelViewModel,
    val currentChapter: Int,
    val chapterCount: Int,
    val scrollDirection: MutableIntState,
    val isSeeking: MutableState<Boolean>,
    val targetChapter: MutableIntState,
    val pageOffset: MutableIntState,
    val loadingChapter: MutableIntState,
) : Function1<Float, Unit> {
    override fun invoke(p: Float) {
        val reader = LocalReaderColors
        
        val clamped = p.coerceIn(0f, 1f)
        val maxChapter = (chapterCount - 1).coerceAtLeast(0)
        // With chapterCount 10, a value of 0.55 gives 5.5 and truncates to chapter 5, while 0.999
        // or more jumps straight to 9. A chapterCount of 0 gives chapter 0.
        val chapter = if (clamped >= 0.999f) maxChapter else (clamped * chapterCount.coerceAtLeast(1)).toInt().coerceIn(0, maxChapter)
        
        // novel.chapters can hold fewer entries than chapterCount. A chapter outside it takes the
        // loading branch.
        if (chapter in novel.chapters.indices) {
            val progress = "${(p.coerceIn(0f, 1f) * 100).toInt()}%"
            viewModel.logAdEvent(
                "拖动阅读进度",
                "小说阅读",
                book = novel,
                chapterIndex = chapter,
                payload = mapOf("progress" to progress),
            )
            // Staying on the same chapter counts as backward (-1).
            scrollDirection.intValue = if (chapter > currentChapter) 1 else -1
            isSeeking.value = false
            targetChapter.intValue = chapter
            pageOffset.intValue = 0
            viewModel.refreshBookChapterCounts(chapter, novel.id)
        } else {
            loadingChapter.intValue = chapter
            // The message numbers chapters from 1, so index 4 reads as chapter 5.
            viewModel.showAdMessage("正在加载第${chapter + 1}章")
        }
    }
}
