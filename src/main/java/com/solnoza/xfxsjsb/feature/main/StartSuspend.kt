/*
 * Wraps syncOnAppEnter as the coroutine block the app-enter task runs on IO.
 */
package com.solnoza.xfxsjsb.feature.main

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal fun MainViewModel.syncOnAppEnterBlock(context: Context): suspend CoroutineScope.() -> Unit = {
    syncOnAppEnter(context)
}
