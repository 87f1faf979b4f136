package com.zq.zqbao.feature.agent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The agent pages' shared list content: [emptyContent] is the wallet details' item when no record is listed (ComposeActionHandler kind 14). */
object AgentComposableSingletons {
    val emptyContent: @Composable LazyItemScope.() -> Unit = { Text("暂无记录", modifier = Modifier.fillMaxWidth().padding(16.dp)) }
}
