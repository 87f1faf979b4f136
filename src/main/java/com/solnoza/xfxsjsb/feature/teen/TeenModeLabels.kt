package com.solnoza.xfxsjsb.feature.teen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The teen-mode dialogs' button labels (TeenModeLambdas wraps them). */
object AccountFlowUiItem {
    @JvmField val SET_PASSWORD_LABEL: @Composable RowScope.() -> Unit = { Text("确定") }
    @JvmField val CANCEL_LABEL: @Composable RowScope.() -> Unit = { Text("取消") }
    @JvmField val VERIFY_CLOSE_LABEL: @Composable RowScope.() -> Unit = { Text("确定") }
    @JvmField val RESET_LABEL: @Composable RowScope.() -> Unit = { Text("取消") }
}

/** The set-password dialog's two input labels and the close dialog's input label. */
object BookSection {
    @JvmField val SET_PASSWORD_TITLE_ONE: @Composable () -> Unit = { Text("请输入4-16位密码") }
    @JvmField val SET_PASSWORD_TITLE_TWO: @Composable () -> Unit = { Text("请再次输入密码") }
    @JvmField val CLOSE_LOCK_DIALOG_TITLE: @Composable () -> Unit = { Text("请输入关闭密码") }
}
