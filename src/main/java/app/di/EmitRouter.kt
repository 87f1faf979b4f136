// NULL (the "no value yet" marker of distinctUntilChanged) is library-internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.solnoza.xfxsjsb.MainActivity
import com.solnoza.reader.feature.novel.BookSource
import com.solnoza.reader.feature.novel.ChapterCoinReward
import com.solnoza.reader.feature.novel.NovelMarker as NovelEvent
import com.solnoza.reader.feature.novel.Toast as ToastEvent
import com.zq.zqbao.feature.fuli.FuliEvent
import events.AppEvent
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.withContext

/**
 * Flow collector whose behaviour is chosen by [kind]; [s0], [s1] and [s2] hold what each kind captures.
 */
internal class EmitRouter(
    private val kind: Int,
    private val s0: Any?,
    private val s1: Any?,
    private val s2: Any?,
) : FlowCollector<Any?> {

    /**
     * Kind 1 keeps context in s0, reward in s1 and screen in s2, so the argument order differs
     * from the slot order.
     */
    constructor(context: Context, screen: State<*>, reward: MutableState<*>) :
        this(1, context, reward, screen)

    /**
     * Kind 2 keeps selectedId in s0, counter in s1 and lastId in s2.
     */
    constructor(counter: MutableState<*>, lastId: MutableState<*>, selectedId: MutableState<*>) :
        this(2, selectedId, counter, lastId)

    /**
     * Kind 4 keeps the flag in s0, downstream in s1 and the predicate in s2; the flag must start
     * false or nothing is ever filtered.
     */
    constructor(matched: Ref.BooleanRef, downstream: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) :
        this(4, matched, downstream, predicate)

    /**
     * Builds kind 5, with s1 left null; any kind other than 0 to 4 takes the final branch.
     */
    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) :
        this(5, context, null, downstream)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Null events are ignored; the text is written before the flag is raised.
            0 -> if ((value as AppEvent?) != null) {
                val preferences = (s0 as MainActivity).prefs
                val text = formatMessage(preferences.readMessage())
                (s1 as MutableState<String>).value = text
                (s2 as MutableState<Boolean>).value = true
            }
            // Event types other than these two do nothing.
            1 -> when (val event = value as NovelEvent) {
                is ToastEvent -> Toast.makeText(s0 as Context, event.message, Toast.LENGTH_SHORT).show()
                is ChapterCoinReward -> if ((s2 as State<BookSource>).value == BookSource.Reader) {
                    (s1 as MutableState<ChapterCoinReward?>).value = event
                }
            }
            // The counter rises on every event, so it changes even when the same id arrives twice
            // and lastId keeps its value. For example, with selectedId 3, an event with id 3 sets
            // lastId to 3 and selectedId to -1, while an event with id 5 leaves selectedId at 3.
            2 -> {
                val event = value as FuliEvent
                val counter = s1 as MutableState<Long>
                counter.value = counter.value + 1L
                (s2 as MutableState<Int?>).value = event.id
                val selected = s0 as MutableState<Int>
                if (event.id == selected.value) {
                    selected.value = -1
                }
            }
            // Passes a value on only when it differs from the previous one.
            3 -> {
                // Kind 3 has no secondary constructor, and previous must start at NULL so that the
                // first value always passes.
                val areEquivalent = s0 as (Any?, Any?) -> Boolean
                val previous = s1 as Ref.ObjectRef<Any?>
                val last = previous.element
                // The identity check against NULL avoids calling areEquivalent before any value
                // has been seen. With equality as the test, the values 1, 1, 2 emit 1 and 2.
                if (last === NULL || !areEquivalent(last, value)) {
                    // The stored value is updated before the downstream emit, so it holds even if
                    // that emit throws.
                    previous.element = value
                    (s2 as FlowCollector<Any?>).emit(value)
                }
            }
            // Drops values while the predicate holds, then passes everything on.
            4 -> {
                val matched = s0 as Ref.BooleanRef
                val downstream = s1 as FlowCollector<Any?>
                if (matched.element) {
                    downstream.emit(value)
                } else if (!(s2 as suspend (Any?) -> Boolean)(value)) {
                    matched.element = true
                    downstream.emit(value)
                }
            }
            // Emits in the captured context; withContext does not dispatch when the dispatcher is
            // unchanged.
            else -> withContext(s0 as CoroutineContext) { (s2 as FlowCollector<Any?>).emit(value) }
        }
    }
}
