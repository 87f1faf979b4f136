package loading

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Loading indicators by key: showLoading and hideLoading take the same key; [active] maps each shown key to its text. */
object LoadingManager {
    private val _active = MutableStateFlow<Map<String, String>>(emptyMap())
    val active: StateFlow<Map<String, String>> = _active.asStateFlow()

    fun showLoading(key: String, message: String) = _active.update { it + (key to message) }

    fun hideLoading(key: String) = _active.update { it - key }
}
