package toast

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** What the app-wide toast shows. */
data class ToastState(val message: String = "", val visible: Boolean = false)

/** The app-wide toast: show() puts a message up, hide() takes it down. */
object ToastCenter {
    private val _state = MutableStateFlow(ToastState())
    val state: StateFlow<ToastState> = _state.asStateFlow()

    fun show(message: String) {
        _state.value = ToastState(message, true)
    }

    fun hide() {
        _state.value = _state.value.copy(visible = false)
    }
}
