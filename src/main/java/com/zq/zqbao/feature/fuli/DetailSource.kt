package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import java.util.concurrent.atomic.AtomicLong

/** Kinds of welfare popups the page shows one at a time. */
enum class PendingTaskKind { RedBag, Chest, ChestReward, Baoxiang, TingHong }

/** One queued popup: what to show, where it came from, and its count or text. */
data class PendingTaskState(
    val id: Long,
    val kind: PendingTaskKind,
    val extra: String = "",
    val source: String = "",
    val count: Int = 0,
    val message: String = ""
)

/** Runs what a popup leads to once the user accepts it. */
fun interface PendingTaskHandler {
    fun handle(task: PendingTaskState?)
}

/**
 * The welfare popup queue shared by the main screen and the welfare page. The page shows
 * [current]; once handled it moves to [pendingRecords] and the newest queued record becomes current.
 */
class DetailSource {
    val currentRecord: MutableState<PendingTaskState?> = mutableStateOf(null)
    /** Queued records, not yet shown. */
    val recordList: MutableList<PendingTaskState> = mutableStateListOf()
    /** Records shown and still being worked on. */
    val pendingRecords: MutableList<PendingTaskState> = mutableStateListOf()
    private val ids = AtomicLong()

    fun current(): PendingTaskState? = currentRecord.value

    fun showRedbag(source: String) = enqueue(PendingTaskKind.RedBag, source)

    fun showFlipCard(count: Int, source: String, extra: String, message: String) =
        enqueue(PendingTaskKind.Baoxiang, source, extra, count, message)

    fun showNotice(count: Int, source: String, text: String, extra: String, message: String) =
        enqueue(PendingTaskKind.TingHong, source, extra.ifBlank { message }, count, text)

    /** A chest reported by [source]: a reward once [count] reaches [max], else its progress. */
    fun report(source: String, count: Int, input: String, max: Int = Int.MAX_VALUE) = enqueue(
        if (count >= max) PendingTaskKind.ChestReward else PendingTaskKind.Chest, source, input, count)

    /** The work a popup led to is over. */
    fun releaseTask(task: PendingTaskState?) {
        if (task != null) pendingRecords.removeAll { it.id == task.id }
    }

    /** Drops [task] wherever it is; the newest queued record becomes current when it was. */
    fun clearPending(task: PendingTaskState?) {
        if (task == null) return
        releaseTask(task)
        recordList.removeAll { it.id == task.id }
        if (currentRecord.value?.id == task.id) {
            currentRecord.value = recordList.maxByOrNull { it.id }?.also { next -> recordList.removeAll { it.id == next.id } }
        }
    }

    private fun enqueue(kind: PendingTaskKind, source: String, extra: String = "", count: Int = 0, message: String = "") {
        val record = PendingTaskState(ids.incrementAndGet(), kind, extra, source, count, message)
        if (currentRecord.value == null) currentRecord.value = record else recordList.add(record)
    }
}

/** The app's one popup queue, kept across recompositions. */
@Composable
fun rememberGlobalFuliPopupController(): DetailSource = remember { globalFuliPopupController }

internal val globalFuliPopupController = DetailSource()
