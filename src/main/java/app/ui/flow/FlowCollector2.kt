package app.ui.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/** Writes each value into [first], and into [second] whether there is one (a dialog's text and its shown flag). */
class FlowCollector2(private val first: MutableState<Any?>, private val second: MutableState<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        first.value = value
        second.value = value != null
    }
}
