/*
 * Lets any thread show a toast by posting it to a handler on the main looper; handler is the same
 * instance as mainHandler.
 */
package app.events

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Shows a toast on the main thread, from any thread. */
object ToastHelper {
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    @JvmField
    val handler: Handler = mainHandler

    @JvmStatic
    fun show(context: Context, duration: Int, message: String?) {
        // Null, empty or whitespace-only messages show nothing.
        if (message.isNullOrBlank()) return
        // Falls back to the given context when it has no application context.
        val appContext = context.applicationContext ?: context
        mainHandler.post { Toast.makeText(appContext, message, duration).show() }
    }

    @JvmStatic
    fun show(context: Context, message: String?) = show(context, Toast.LENGTH_SHORT, message)

    @JvmStatic
    fun showText(context: Context, message: String?) = show(context, Toast.LENGTH_SHORT, message)
}
