@file:JvmName("BookClickListener")

package com.zq.zqbao.feature.question

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The red packet's overlay, shown while [visible]: its coins ([coins], when known), open (enabled by [canOpen]), close and withdraw. */
@Composable
fun Overlay(visible: Boolean, canOpen: Boolean, coins: Long?, onOpen: () -> Unit, onClose: () -> Unit, onWithdraw: () -> Unit) {
    if (!visible) return
    Box(Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) {
        QuestionPanel(canOpen, true, true, coins, onOpen, onClose, onWithdraw)
    }
}

/** The round's panel: [coins] when known, then open (enabled by [canOpen]), close (by [canClose]) and withdraw (by [canWithdraw]). */
@Composable
fun QuestionPanel(canOpen: Boolean, canClose: Boolean, canWithdraw: Boolean, coins: Long?, onOpen: () -> Unit, onClose: () -> Unit, onWithdraw: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        if (coins != null) Text("${coins}金币", color = Color(0xFFFF6A00))
        Row {
            TextButton(onClick = onOpen, enabled = canOpen) { Text("开红包") }
            TextButton(onClick = onClose, enabled = canClose) { Text("关闭") }
            TextButton(onClick = onWithdraw, enabled = canWithdraw) { Text("提现") }
        }
    }
}
