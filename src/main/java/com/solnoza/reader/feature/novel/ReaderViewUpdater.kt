/*
 * Acts as a (FrameLayout) -> Unit callback; each call reads the current showToken from colorState
 * and asks owner to show a banner ad in the given layout. It hands over a NovelBannerCloseAction
 * built from the book, the page state and the closed and visible states.
 */
package com.solnoza.reader.feature.novel

import android.widget.FrameLayout
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ReaderViewUpdater(
    private val owner: NovelViewModel,
    private val colorState: State<NovelBannerAdUiState>,
    private val item: BookItem,
    private val pageState: State<Int>,
    private val closedState: MutableState<Boolean>,
    private val closedChapterState: MutableIntState,
    private val visibleState: MutableState<Boolean>,
    private val mode: Int,
) : (FrameLayout) -> Unit {
    override fun invoke(layout: FrameLayout) {
        val readerColors = LocalReaderColors
        // colorState is read on every call, so each update uses the latest token rather than one
        // captured when this object was built.
        val uiState = colorState.value
        val token = uiState.showToken
        when (mode) {
            // Both modes pass the same arguments to NovelBannerCloseAction.
            0 -> owner.showBannerAd(
                layout,
                token,
                NovelBannerCloseAction(
                    item,
                    pageState,
                    closedState,
                    closedChapterState,
                    visibleState
                )
            )

            else -> owner.showBannerAd(
                layout,
                token,
                NovelBannerCloseAction(
                    item,
                    pageState,
                    closedState,
                    closedChapterState,
                    visibleState
                )
            )
        }
    }
}
