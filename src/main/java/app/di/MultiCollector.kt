/*
 * A single FlowCollector whose behaviour is chosen by the kind number, with target and source
 * holding that kind's collaborators, which are cast back on every emission. Kinds 0 to 9 handle
 * prompt states, auth effects, download progress, paging triggers, Fuli events and selection
 * changes, or wrap another collector. Any other kind treats each value as a subscription count and
 * starts sharing. If the objects supplied don't match the kind, a ClassCastException is thrown at
 * emission time, not at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ad.PromptUiState
import app.callback.AdLoadCallback
import app.download.DownloadCompleted
import app.download.DownloadState
import app.events.ToastHelper
import com.solnoza.xfxsjsb.MainActivity
import com.solnoza.xfxsjsb.feature.auth.AuthUiEffect
import com.solnoza.xfxsjsb.feature.auth.NavigateToMain
import com.solnoza.xfxsjsb.feature.auth.ToastMessage
import com.solnoza.xfxsjsb.feature.main.MainViewModel
import com.solnoza.reader.feature.novel.NovelRemoteUiState
import com.zq.zqbao.feature.caipu.CaipuListState
import com.zq.zqbao.feature.fuli.AccountDetailState
import com.zq.zqbao.feature.fuli.FuliEventReporter
import com.zq.zqbao.feature.fuli.FuliSelectEvent
import com.zq.zqbao.feature.fuli.FuliTaskEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

/** Flow collector whose behaviour is selected by [kind]. */
class MultiCollector(val kind: Int, val target: Any?, val source: Any?) : FlowCollector<Any?> {

    /**
     * Builds kind 7, putting selected into target and counter into source to match the casts in
     * that branch.
     */
    constructor(counter: MutableState<Long>, selected: MutableState<Int?>) : this(7, selected, counter)

    // Starts sharing once the first subscriber appears.
    suspend fun onSubscriptionCount(count: Int) {
        // Only the first positive count emits START. The BooleanRef stays true, so later counts
        // emit nothing, and zero counts never do.
        if (count > 0) {
            val started = target as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (source as FlowCollector<SharingCommand>).emit(SharingCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val e = value as PromptUiState
                // For kind 0, "toast" in any case is shown at once with target as the Context;
                // every other prompt is stored in the source state.
                if (e.type.equals("toast", true)) {
                    Toast.makeText(target as MainActivity, e.message, Toast.LENGTH_SHORT).show()
                } else {
                    (source as MutableState<PromptUiState?>).value = e
                }
            }
            1 -> {
                when (val e = value as AuthUiEffect) {
                // For kind 1, NavigateToMain runs the target callback and ToastMessage shows
                // through source as the Context.
                NavigateToMain -> (target as () -> Unit)()
                is ToastMessage -> ToastHelper.show(source as Context, Toast.LENGTH_SHORT, e.message)
                }
            }
            2 -> {
                val state = value as DownloadState
                val w = target as MainViewModel
                // tryEmit does not suspend. On completion the update dialog is hidden before the
                // file is passed to the callback.
                w.apkDownloadState.tryEmit(state)
                if (state is DownloadCompleted) {
                    w.updateDialogVisible.value = false
                    val file = state.file
                    (source as AdLoadCallback).onFileReady(file)
                }
            }
            3 -> {
                if (value as Boolean) {
                    val n = target as NovelRemoteUiState
                    // A true value asks for more good books only when more exist and none are
                    // loading; false values do nothing.
                    if (n.goodBooksHasMore && !n.isGoodBooksLoadingMore) {
                        (source as () -> Unit)()
                    }
                }
            }
            4 -> {
                val i = value as Int
                val s = source as State<CaipuListState>
                // Example: 10 items give lastIndex 9 and threshold 7, so a visible index of 7 or
                // more emits true. With 2 items, 1 - 2 is clamped to 0. Empty lists always emit
                // false.
                val t = maxOf(s.value.items.lastIndex - 2, 0)
                val h = s.value.hasMore && !s.value.isLoading && !s.value.isLoadingMore && s.value.items.isNotEmpty() && i >= t
                (target as FlowCollector<Boolean>).emit(h)
            }
            5 -> {
                val p = value as Int
                val s = source as AccountDetailState
                val t = maxOf(s.items.lastIndex - 2, 0)
                // Applies the same threshold rule as kind 4, but reads source directly instead of
                // through a State.
                val h = s.hasMore && !s.isLoading && !s.isLoadingMore && s.items.isNotEmpty() && p >= t
                (target as FlowCollector<Boolean>).emit(h)
            }
            6 -> {
                val e = value as FuliTaskEvent
                val state = source as MutableState<String?>
                // A non-null message means the dialog state is in use, so its text is replaced;
                // otherwise the event is reported.
                if (state.value != null) {
                    state.value = e.message
                } else {
                    (target as FuliEventReporter).report(Int.MAX_VALUE, "sign_dialog_event", e.message, "", "")
                }
            }
            7 -> {
                // The counter is bumped on every selection, even a repeated position, so observers
                // can tell two equal selections apart.
                val e = value as FuliSelectEvent
                (source as MutableState<Long>).value++
                (target as MutableState<Int?>).value = e.position
            }
            8 -> {
                try {
                    (target as FlowCollector<Any?>).emit(value)
                } catch (p: Throwable) {
                    (source as Ref.ObjectRef<Throwable?>).element = p
                    // The downstream failure is recorded in the ObjectRef before rethrowing, so
                    // the caller can tell it came from downstream.
                    throw p
                }
            }
            9 -> {
                // Skips the first value, forwards the rest.
                val skipped = target as Ref.IntRef
                // Once the count reaches 1 it stops increasing, and every later value is
                // forwarded.
                if (skipped.element >= 1) {
                    (source as FlowCollector<Any?>).emit(value)
                } else {
                    skipped.element++
                }
            }
            // Kind 10 (kotlinx's first-match collector, whose body throws the library-internal
            // AbortFlowException) is dropped.
            else -> onSubscriptionCount(value as Int)
        }
    }
}
