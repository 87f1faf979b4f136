/*
 * Turns one single-argument callback into one of three behaviours, chosen by label. Label 0
 * handles a tab click: it scrolls the current tab's list to the top, or hands a different tab to
 * holder. Label 1 binds a feed FrameLayout: it finds or makes tagged child views, publishes the
 * image view, and passes the view ids to a seven-argument callback once. Any other label clamps an
 * integer choice, reports it, runs the callback and may launch a reward ad. Fields are untyped and
 * cast inside invoke, so constructor arguments must match the types the chosen label's branch
 * casts to, or a ClassCastException is thrown.
 */
package com.solnoza.reader.feature.novel

import app.ui.actions.StateUpdateAction
import app.ad.SelfRenderMediationViewIds
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import callbacks.ClickHandler
import com.zq.zqbao.data.remote.model.FuliTaskItem
import com.zq.zqbao.feature.fuli.FuliViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function7

// One callback class shared by several call sites; label selects which one runs.
class ReaderFeedLambda : (Any?) -> Unit {
    /**
     * Fixed at 0 by the first constructor; the second constructor takes it as an argument, where 1
     * selects feed binding and any other value selects the chest branch.
     */
    val label: Int
    /**
     * For label 0 this is the selected tab that the clicked one is compared with; for label 1 a
     * FeedAdUiState; otherwise a FuliViewModel.
     */
    val receiver: Any?
    val callback: Function<*>
    /**
     * For label 0 this is the function given a tab other than receiver; for label 1 the state that
     * receives the image view; otherwise the state holding the current FuliTaskItem.
     */
    val holder: Any?
    val state: Any?
    val auxState: Any?
    val extraState: Any?

    constructor(
        receiver: NovelItemState,
        callback: (NovelItemState) -> Unit,
        state: CoroutineScope,
        holder: (NovelItemState) -> Unit,
        auxState: LazyListState,
        extraState: LazyListState,
    ) {
        this.label = 0
        this.receiver = receiver
        this.callback = callback
        this.state = state
        this.holder = holder
        this.auxState = auxState
        this.extraState = extraState
    }

    /**
     * In label 1, state is used as a bound flag and auxState is read as a Boolean State and also
     * handed to the ClickHandler; in the chest branch, state must really be a MutableIntState.
     */
    constructor(
        receiver: Any?,
        callback: Function<*>,
        holder: MutableState<*>,
        state: MutableState<*>,
        auxState: MutableState<*>,
        extraState: Any?,
        label: Int,
    ) {
        this.label = label
        this.receiver = receiver
        this.callback = callback
        this.holder = holder
        this.state = state
        this.auxState = auxState
        this.extraState = extraState
    }

    override fun invoke(o: Any?) {
        when (label) {
            0 -> {
                val tab = o as NovelItemState
                // Re-selecting the current tab scrolls its list back to the top.
                if (tab == receiver) {
                    // Ordinal 0 scrolls the list in auxState and ordinal 1 the one in extraState;
                    // a re-selected tab with any other ordinal does nothing.
                    when (tab.ordinal) {
                        0 -> {
                            (callback as (NovelItemState) -> Unit)(tab)
                            (state as CoroutineScope).launch { ScrollListToTop(auxState as LazyListState)() }
                        }

                        1 -> {
                            (callback as (NovelItemState) -> Unit)(tab)
                            (state as CoroutineScope).launch { ScrollListToStart(extraState as LazyListState)() }
                        }
                    }
                } else {
                    (holder as (NovelItemState) -> Unit)(tab)
                }
            }

            1 -> {
                val feedRoot = o as FrameLayout
                // A root that already has an id keeps it; one without gets a generated id so it
                // can go into viewIds.
                if (feedRoot.id == View.NO_ID) {
                    feedRoot.id = View.generateViewId()
                }
                feedRoot.id
                // Each child is looked up by tag first, so invoking again on the same root reuses
                // views instead of stacking duplicates.
                val image = feedRoot.findViewWithTag<View>("novel_reader_feed_main_image") as? ImageView
                    ?: ImageView(feedRoot.context).apply {
                        tag = "novel_reader_feed_main_image"
                        id = View.generateViewId()
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        // Color 0 is fully transparent.
                        setBackgroundColor(0)
                        importantForAccessibility = ImageView.IMPORTANT_FOR_ACCESSIBILITY_NO
                        feedRoot.addView(
                            this,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT,
                            ),
                        )
                    }
                // If both are created in the same call, this container is added after the image
                // and so is drawn over it inside the FrameLayout.
                val video = feedRoot.findViewWithTag<View>("novel_reader_feed_media") as? FrameLayout
                    ?: FrameLayout(feedRoot.context).apply {
                        tag = "novel_reader_feed_media"
                        id = View.generateViewId()
                        feedRoot.addView(
                            this,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT,
                            ),
                        )
                    }
                // These four come from getOrCreateTagTextView, so they are invisible 1px views,
                // like the icon and logo.
                val title = feedRoot.getOrCreateTagTextView("novel_reader_feed_title")
                val description = feedRoot.getOrCreateTagTextView("novel_reader_feed_description")
                val button = feedRoot.getOrCreateTagTextView("novel_reader_feed_action")
                val appName = feedRoot.getOrCreateTagTextView("novel_reader_feed_source")
                // Icon and logo views are kept invisible and 1px; they only need to exist for id binding.
                val appIcon = feedRoot.findViewWithTag<View>("novel_reader_feed_icon") as? ImageView
                    ?: ImageView(feedRoot.context).apply {
                        tag = "novel_reader_feed_icon"
                        id = View.generateViewId()
                        alpha = 0f
                        importantForAccessibility = ImageView.IMPORTANT_FOR_ACCESSIBILITY_NO
                        feedRoot.addView(
                            this,
                            FrameLayout.LayoutParams(1, 1, Gravity.BOTTOM or Gravity.START),
                        )
                    }
                val adLogo = feedRoot.findViewWithTag<View>("novel_reader_feed_logo") as? FrameLayout
                    ?: FrameLayout(feedRoot.context).apply {
                        tag = "novel_reader_feed_logo"
                        id = View.generateViewId()
                        alpha = 0f
                        importantForAccessibility = ImageView.IMPORTANT_FOR_ACCESSIBILITY_NO
                        feedRoot.addView(
                            this,
                            FrameLayout.LayoutParams(1, 1, Gravity.BOTTOM or Gravity.START),
                        )
                    }
                // Every id here is a generated id, either from creation or assigned to the root
                // above, so none of them is View.NO_ID.
                // In the Java class's order: container, title, description, action button, icon, image, video
                // container, app name, ad logo.
                val viewIds = SelfRenderMediationViewIds(feedRoot.id, title.id, description.id, button.id, appIcon.id,
                    image.id, video.id, appName.id, adLogo.id)
                (holder as MutableState<ImageView?>).value = image
                // The image view is put into holder on every call, before the guard below, so it
                // stays current even when binding is skipped.
                val feed = receiver as FeedAdUiState
                // state is set to true before the callback runs, so later calls skip binding. For
                // example, the first call with a visible feed and both flags false binds the
                // views; a second call on the same root only updates holder.
                if (feed.visible && !(state as MutableState<Boolean>).value && !(auxState as State<Boolean>).value) {
                    state.value = true
                    // The root, video container and image are passed as the view list; the fourth
                    // argument is always null here.
                    val list = listOf<View>(feedRoot, video, image)
                    val stateAction = StateUpdateAction(extraState as MutableState<Any?>, 7)
                    val clickHandler = ClickHandler(14, feed, auxState)
                    (callback as Function7<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Unit>)
                        .invoke(feedRoot, video, list, null, viewIds, stateAction, clickHandler)
                }
            }

            else -> {
                // In this branch, o must be an Int.
                val intValue = o as Int
                val value = (holder as MutableState<FuliTaskItem?>).value
                // Negative choices are clamped to 0: -2 becomes 0, while 3 stays 3.
                val clamped = if (intValue < 0) 0 else intValue
                val indexState = state as MutableIntState
                indexState.intValue = clamped
                // The report text uses the stored clamped value, so a choice of 3 gives
                // "chest_sheet_watch_video:baoxiangType=3".
                val s = "chest_sheet_watch_video:baoxiangType=${indexState.intValue}"
                val value1 = (auxState as MutableState<String?>).value
                val viewModel = receiver as FuliViewModel
                // The report is sent even when no task item is held, and a null auxState string is
                // sent as "".
                viewModel.reportChestOrRedbag("chest", value, s, value1.orEmpty())
                (callback as () -> Unit)()
                // The ad is launched only for a non-null task item. A context that is not an
                // Activity is passed as null, but extraState itself must be a Context. The index
                // repeats the same clamp as above.
                if (value != null) {
                    val context = extraState as Context
                    viewModel.launchRewardAd(
                        value,
                        context as? Activity,
                        if (intValue < 0) 0 else intValue,
                    )
                }
            }
        }
    }
}

/** The feed root's text view under [tag], made once (invisible, 1px) for the mediation binder to fill; the page draws the texts. */
internal fun FrameLayout.getOrCreateTagTextView(tag: String): TextView =
    findViewWithTag<View>(tag) as? TextView ?: TextView(context).also { text ->
        text.tag = tag
        // The generated id lets the view's id go into SelfRenderMediationViewIds.
        text.id = View.generateViewId()
        text.alpha = 0f
        text.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // It is pinned 1x1 at the bottom-start corner, so it takes no visible space.
        addView(text, FrameLayout.LayoutParams(1, 1, Gravity.BOTTOM or Gravity.START))
    }
