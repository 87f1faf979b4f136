/*
 * Waits a fixed 180 ms, then requests focus, shows the keyboard and calls onShown; when
 * shouldRequest is false it returns at once.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

suspend fun FocusRequestAfterDelay(
    shouldRequest: Boolean,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    onShown: () -> Unit,
) {
    if (!shouldRequest) {
        return
    }
    delay(180)
    focusRequester.requestFocus()
    // A null controller skips showing the keyboard, yet onShown still runs.
    keyboardController?.show()
    onShown()
}
