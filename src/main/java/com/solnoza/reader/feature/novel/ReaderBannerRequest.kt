/*
 * Decides, for one book and chapter index, whether the reader's bottom banner is hidden, kept,
 * reused or requested. It acts only through the Compose states and view-model calls it was built
 * with. create copies every captured value into a new instance, and invoke runs that copy's body
 * straight away. The body never suspends, so it finishes inside invoke on every path.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solnoza.reader.feature.novel

import android.app.Activity
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class ReaderBannerRequest(
    val bannerEnabled: Boolean,
    val book: BookItem,
    val chapterIndex: Int,
    val viewModel: NovelViewModel,
    val activity: Activity?,
    val bannerCached: Boolean,
    val reopenAfterClose: Boolean,
    val keepCurrent: Boolean,
    val bannerHeight: Float,
    val visibleState: MutableState<Boolean>,
    val closedState: MutableState<Boolean>,
    val closedChapter: MutableIntState,
    val bannerState: State<NovelBannerAdUiState>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ReaderBannerRequest(
            bannerEnabled,
            book,
            chapterIndex,
            viewModel,
            activity,
            bannerCached,
            reopenAfterClose,
            keepCurrent,
            bannerHeight,
            visibleState,
            closedState,
            closedChapter,
            bannerState,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        (create(scope, completion) as ReaderBannerRequest).invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows if the coroutine was started with a failure.
        result.getOrThrow()
        val bookId = book.id
        // With the banner off, all three states are reset so no space is kept. closedChapter goes
        // back to -1, the same value that is set when a closed banner is reopened.
        if (!bannerEnabled) {
            DebugLog.d("审核模式跳过阅读页Banner请求且不保留底部占位: bookId=" + bookId + ", chapterIndex=" + chapterIndex)
            viewModel.resetBanner()
            visibleState.value = false
            closedState.value = false
            closedChapter.intValue = -1
            return Unit
        }
        // A null, finishing or destroyed Activity skips all banner work and changes no state.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            // A banner that shows for this scene but has lost its cache is marked not visible, so
            // the checks below treat it as missing. For example, with bannerCached false, nothing
            // loading, keepCurrent false and strategy false, the path ends in a fresh
            // requestBannerAd.
            if (visibleState.value && bannerState.value.visible && bannerState.value.sceneId == "novel_reader_banner" && !bannerCached) {
                DebugLog.d("阅读页Banner状态可见但SDK缓存不可用，重新请求: bookId=" + bookId + ", token=" + bannerState.value.token)
                visibleState.value = false
            }
            // A manually closed banner stays closed until the caller passes reopenAfterClose.
            if (closedState.value && !reopenAfterClose) {
                DebugLog.d(
                    "阅读页Banner手动关闭后等待章节间隔: bookId=" + bookId + ", closedChapter=" +
                        closedChapter.intValue + ", currentChapter=" + chapterIndex + ", interval=5"
                )
                return Unit
            }
            val strategy = viewModel.shouldShowBanner("reader_banner_enter")
            // When shouldShowBanner returns true, nothing below runs and no state changes.
            if (!strategy) {
                // The branches are checked in order: wait for a preload of this scene, then reuse
                // under keepCurrent, then request. A banner already visible without
                // reopenAfterClose falls through unchanged.
                if (!visibleState.value && bannerState.value.isLoading && bannerState.value.sceneId == "novel_reader_banner" && !reopenAfterClose) {
                    DebugLog.d(
                        "阅读页Banner等待预加载完成: bookId=" + bookId + ", chapterIndex=" + chapterIndex +
                            ", token=" + bannerState.value.token
                    )
                    return Unit
                }
                if (!visibleState.value && keepCurrent && !reopenAfterClose) {
                    visibleState.value = true
                    DebugLog.d(
                        "阅读页Banner复用预加载缓存: bookId=" + bookId + ", chapterIndex=" + chapterIndex +
                            ", token=" + bannerState.value.token
                    )
                    return Unit
                }
                if (!visibleState.value || reopenAfterClose) {
                    // Reopening clears the closed marks, so the next call is not stopped by the
                    // closed check.
                    if (reopenAfterClose) {
                        closedState.value = false
                        closedChapter.intValue = -1
                    }
                    visibleState.value = true
                    DebugLog.d(
                        "阅读页Banner未命中预加载缓存，非审核模式请求/恢复: bookId=" + bookId +
                            ", chapterIndex=" + chapterIndex + ", keepCurrent=" + keepCurrent +
                            ", reopenAfterClose=" + reopenAfterClose
                    )
                    viewModel.requestBannerAd(
                        activity,
                        "novel_reader_banner",
                        bannerHeight,
                        keepCurrent
                    )
                    return Unit
                }
            }
            return Unit
        } else {
            DebugLog.d("阅读页Banner请求跳过: Activity不可用 bookId=" + bookId)
            return Unit
        }
    }
}
