/*
 * Builds the app-enter task. It runs only for a logged-in session: first the enter sync, then
 * activation alongside the version check, then it records the time. Any exception is swallowed.
 */
package com.solnoza.xfxsjsb.feature.main

import android.content.Context
import host.UpdateHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/** 进入应用时同步：已登录才执行，激活与版本检查并行 */
internal fun MainViewModel.appEnterBlock(
    host: UpdateHost,
    context: Context
): suspend CoroutineScope.() -> Unit = {
    if (sessionStore.isLoggedIn()) {
        try {
            withContext(Dispatchers.IO, syncOnAppEnterBlock(context))
            // Activation runs on IO while checkVersion runs here, and awaiting it afterwards makes
            // the timestamp wait for both.
            val activation = async(Dispatchers.IO, block = activateBlock())
            checkVersion(host)
            activation.await()
            // The timestamp is set only when no step threw, and the Result returned by activation
            // is not inspected.
            lastAppEnterTime = System.currentTimeMillis()
        } catch (e: Exception) {
            // 同步失败不影响进入应用
        }
    }
}
