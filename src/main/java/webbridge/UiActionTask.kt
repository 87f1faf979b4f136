package webbridge

import android.widget.Toast

/** The bridge's UI calls on the main thread: kind 0 shows [text] as a toast, kind 1 opens the URL [text]. */
internal class UiActionTask(
    private val bridge: GameJsBridge,
    private val text: String,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> Toast.makeText(bridge.context, text, Toast.LENGTH_SHORT).show()
            else -> bridge.onOpenUrl(text)
        }
    }
}
