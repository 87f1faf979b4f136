/*
 * Handles the banner's own close button: hides the banner and records it as closed at the current
 * chapter.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class NovelBannerCloseAction(
    val bookDetail: BookItem,
    val chapterState: State<Int>,
    val bannerClosed: MutableState<Boolean>,
    val closedChapterState: MutableIntState,
    val bannerVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Read once so the stored chapter and the log show the same value.
        val currentChapter = chapterState.value
        bannerClosed.value = true
        closedChapterState.intValue = currentChapter
        bannerVisible.value = false
        Logx.i("阅读页Banner SDK自带关闭: bookId=${bookDetail.id}, closedChapter=$currentChapter")
    }
}
