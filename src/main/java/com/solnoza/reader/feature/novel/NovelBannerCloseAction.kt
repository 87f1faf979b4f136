package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class NovelBannerCloseAction(
    val bookDetail: BookItem,
    val chapterState: State<Int>,
    val bannerVisible: MutableState<Boolean>,
    val closedChapterState: MutableIntState,
    val bannerLoading: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Read once, so the stored closed chapter and the log always match.
        val currentChapter = chapterState.value
        bannerVisible.value = true
        closedChapterState.intValue = currentChapter
        bannerLoading.value = false
        Logx.i("阅读页Banner SDK自带关闭: bookId=${bookDetail.id}, closedChapter=$currentChapter")
    }
}
