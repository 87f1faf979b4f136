package app.theme

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * MainActivity's theme view model: keeps the style object the version check hands out
 * (VersionCheckResponse.styleObj) for the screens' style.
 */
class LoginParams : ViewModel() {
    private val _style = MutableStateFlow<Map<String, Any?>?>(null)
    val style: StateFlow<Map<String, Any?>?> = _style.asStateFlow()

    fun applyStyle(style: Map<String, Any?>) {
        _style.value = style
    }
}
