package com.zq.zqbao.feature.fuli

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.Flow

/** Something that sends the welfare page one-line messages to show ([FuliDataPrefetch]). */
interface FuliEventSource {
    val events: Flow<String>
}

/** Shows the welfare page's messages as toasts; a blank message shows nothing. */
object FuliToastCoordinator {
    fun show(context: Context, message: String) {
        if (message.isNotBlank()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
