/*
 * Handles a tap on the next-chapter control. It ignores the tap while a popup is shown or the
 * reader is busy, resets three dialog flags, sets the load state and then picks one path. If
 * loading, it advances the page; if there is no next chapter, it shows a message; otherwise it
 * runs the chapter-end step. A run of counted clicks sends every fifth advance through an
 * interstitial first. This action both increments and clears clickCount, which is shared state.
 */
package com.solnoza.reader.feature.novel

import android.app.Activity
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class NextChapterClickAction(
    private val isLoading: Boolean,
    private val hasNextChapter: Boolean,
    private val skipAdOnce: Boolean,
    private val countClicks: Boolean,
    private val reader: NovelViewModel,
    private val popupShown: MutableState<Boolean>,
    private val isBusy: MutableState<Boolean>,
    private val dialogVisible: MutableState<Boolean>,
    private val scrollOffset: MutableState<Boolean>,
    private val pageNumber: MutableState<Boolean>,
    private val loadState: MutableIntState,
    private val autoAdvance: Boolean,
    private val showRewardHint: Boolean,
    private val isVipReader: Boolean,
    private val unlockedChapters: Set<String>,
    private val chapterIndex: Int,
    private val chapterCount: Int,
    private val chapterList: List<Any>,
    private val currentBook: BookItem,
    private val clickCount: MutableIntState,
    private val settingsPanel: MutableState<Boolean>,
    private val retryCount: MutableIntState,
    private val pageIndex: MutableIntState,
    private val canRewardAds: Boolean,
    private val onDone: () -> Unit,
    private val errorMessage: MutableState<String>,
    private val readProgress: MutableIntState,
    private val scrollIndex: MutableIntState,
    private val reviewMode: Boolean,
    private val hostActivity: Activity,
) : () -> Unit {
    override fun invoke() {
        // Returning here also stops a second interstitial from being requested while the first is
        // still marked as shown.
        if (popupShown.value || isBusy.value) return
        resetDialogStates(dialogVisible, scrollOffset, pageNumber)
        // This is set before branching, so even the last-chapter message path leaves loadState at
        // 1.
        loadState.intValue = 1
        // Branch order matters: isLoading wins even when hasNextChapter is false, and skipAdOnce
        // wins over countClicks.
        when {
            isLoading -> handlePageAdvance(autoAdvance, isLoading, showRewardHint, isVipReader, unlockedChapters, chapterIndex, chapterCount, chapterList, reader, currentBook, clickCount, dialogVisible, scrollOffset, pageNumber, loadState, settingsPanel, retryCount, pageIndex, canRewardAds, onDone, errorMessage, hasNextChapter, readProgress, scrollIndex)
            !hasNextChapter -> reader.showAdMessage("已经是最后一章")
            // Clearing the counter here and in the final branch means only an unbroken run of
            // counted clicks can reach five.
            skipAdOnce -> { clickCount.intValue = 0; onChapterEnd(isLoading, reader, currentBook, chapterIndex, showRewardHint, chapterList, settingsPanel, retryCount, pageIndex, chapterCount, canRewardAds, onDone, errorMessage) }
            countClicks -> {
                clickCount.intValue += 1
                // Every fifth consecutive click shows an interstitial before moving on.
                if (clickCount.intValue >= 5) {
                    // For example, clicks one to four each advance at once through onChapterEnd;
                    // the fifth resets the count to 0 and hands the advance to the ad callback
                    // instead.
                    clickCount.intValue = 0
                    if (!popupShown.value) {
                        // Setting this before the ad call makes further taps return at the top
                        // until the flag is cleared.
                        popupShown.value = true
                        LogUtils.d("设置面板连续点击下一章触发插屏: bookId=${currentBook.id}, chapterIndex=$chapterIndex, clickCount=5, reviewMode=$reviewMode")
                        // The chapter move here happens only inside the ad callback, through a
                        // ResetStateAction that is given the same popupShown holder.
                        reader.showInterstitialAd(hostActivity, "setting_next_chapter", 30) { ResetStateAction(popupShown, isLoading, reader, currentBook, chapterIndex, showRewardHint, chapterList, settingsPanel, retryCount, pageIndex, chapterCount, canRewardAds, onDone, errorMessage)() }
                    }
                } else {
                    onChapterEnd(isLoading, reader, currentBook, chapterIndex, showRewardHint, chapterList, settingsPanel, retryCount, pageIndex, chapterCount, canRewardAds, onDone, errorMessage)
                }
            }
            else -> { clickCount.intValue = 0; onChapterEnd(isLoading, reader, currentBook, chapterIndex, showRewardHint, chapterList, settingsPanel, retryCount, pageIndex, chapterCount, canRewardAds, onDone, errorMessage) }
        }
    }
}
