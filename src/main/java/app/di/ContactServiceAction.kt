package app.di

import android.content.Context

/** The "contact customer service" tap under the name TeenLockContent2 calls it by: WidgetToastAction's [kind] (0 opens the chat from teen mode). */
class ContactServiceAction(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        WidgetToastAction(context, kind).invoke()
    }
}
