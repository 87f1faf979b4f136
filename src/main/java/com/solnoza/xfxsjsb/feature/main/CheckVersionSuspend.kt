/*
 * Runs a manual update check behind a loading dialog. It tells the user when the app is already
 * current, and exposes the check as the block the action runners launch.
 */
package com.solnoza.xfxsjsb.feature.main

import android.content.Context
import android.widget.Toast
import host.UpdateHost
import kotlinx.coroutines.CoroutineScope
import loading.LoadingDialog

/** 手动检查更新：显示加载框，已是最新版本时提示 */
internal fun MainViewModel.checkVersionBlock(
    host: UpdateHost,
    context: Context
): suspend CoroutineScope.() -> Unit = {
    LoadingDialog.show("正在检查更新...")
    val response = try {
        checkVersion(host)
    } finally {
        // Hiding the dialog in finally closes it even when checkVersion throws, and that exception
        // then skips the toast.
        LoadingDialog.hide()
    }
    if (response != null && !response.needUpdate) {
        // The toast shows only for a non-null response that needs no update, so null stays silent.
        Toast.makeText(context.applicationContext, "当前已是最新的版本", Toast.LENGTH_SHORT).show()
    }
}

/** The manual update check as the action runners launch it (ActionRunner kind 4): [checkVersionBlock]; [completion] is unused. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun CheckVersionSuspend(
    viewModel: MainViewModel,
    host: UpdateHost,
    context: Context,
    completion: kotlin.coroutines.Continuation<*>?
): suspend CoroutineScope.() -> Unit = viewModel.checkVersionBlock(host, context)
