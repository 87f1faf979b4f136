/*
 * A single callable whose kind picks one of four actions. The untyped holder, state and extra are
 * cast to what that kind expects. Kind 0 finishes a feed interstitial, kind 1 toggles the reader
 * theme, kind 2 opens the catalog, and any other kind reports a lucky wheel click and passes the
 * host Activity to a callback. The secondary constructors set kind 2 and kind 1 and place their
 * arguments; callers of the primary constructor must pass matching types or the casts throw
 * ClassCastException.
 */
package com.solnoza.reader.feature.novel

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.zq.zqbao.feature.fuli.FuliViewModel

class NovelClickAction(
    private val chapterIndex: Int,
    private val kind: Int,
    private val holder: Any,
    private val state: Any,
    private val extra: Any
) : () -> Unit {

    /**
     * Kind 2: catalogOpen goes in state and the book goes in extra.
     */
    constructor(viewModel: NovelViewModel, book: BookItem, chapterIndex: Int, catalogOpen: MutableState<Boolean>) :
        this(chapterIndex, 2, viewModel, catalogOpen, book)

    /**
     * Kind 1: settings goes in state and the book goes in extra.
     */
    constructor(viewModel: NovelViewModel, settings: ReaderSettings, book: BookItem, chapterIndex: Int) :
        this(chapterIndex, 1, viewModel, settings, book)

    override fun invoke() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val triggeredChapters = holder as MutableSet<Int>
                // Adding a chapter that is already in the set changes nothing.
                triggeredChapters.add(chapterIndex)
                @Suppress("UNCHECKED_CAST")
                val hasTriggered = state as MutableState<Boolean>
                hasTriggered.value = false
                @Suppress("UNCHECKED_CAST")
                val dismissCount = extra as MutableIntState
                dismissCount.intValue += 1
            }
            1 -> {
                val vm = holder as NovelViewModel
                val settings = state as ReaderSettings
                val book = extra as BookItem
                // The event name depends on the theme captured at construction, before the switch.
                vm.logAdEvent(
                    eventName = if (settings.theme == ReaderTheme.Dark) "切换日间模式" else "切换夜间模式",
                    pageId = "小说阅读",
                    book = book,
                    chapter = chapterIndex
                )
                // The new theme is taken from the captured settings, not from current. If settings
                // was Dark, the result is Light whatever current.theme holds.
                vm.updateReaderSettings { current ->
                    current.copy(theme = if (settings.theme == ReaderTheme.Dark) ReaderTheme.Light else ReaderTheme.Dark)
                }
            }
            2 -> {
                val vm = holder as NovelViewModel
                val book = extra as BookItem
                vm.logAdEvent(
                    eventName = "打开阅读目录",
                    pageId = "小说阅读",
                    book = book,
                    chapter = chapterIndex
                )
                @Suppress("UNCHECKED_CAST")
                val catalogOpen = state as MutableState<Boolean>
                catalogOpen.value = true
            }
            else -> {
                // In this branch chapterIndex holds the remaining count that is reported.
                val remainingCount = chapterIndex
                (holder as FuliViewModel).reportEvent(
                    eventType = 10031,
                    eventData = "source=lucky_wheel_button,action=watch_video_click,remainingCount=$remainingCount"
                )
                // Unwrap the context until an Activity is found, or give up with null.
                var context = extra as Context
                var activity: Activity? = null
                // Follows the baseContext chain and stops at the first Activity. It stops with
                // null when it reaches a context that is not a ContextWrapper.
                while (true) {
                    if (context is Activity) {
                        activity = context
                        break
                    }
                    val wrapper = context as? ContextWrapper
                    if (wrapper == null) {
                        activity = null
                        break
                    }
                    context = wrapper.baseContext
                }
                @Suppress("UNCHECKED_CAST")
                val onUnlock = state as (Activity?) -> Unit
                // onUnlock receives null when no Activity was found.
                onUnlock(activity)
            }
        }
    }
}
