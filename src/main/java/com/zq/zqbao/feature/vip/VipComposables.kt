/*
 * Builds the VIP level page from VipLevelViewModel's uiState: a back row, a caller-supplied
 * header, loading and error lines, a summary of the current level with the gap to the next, and a
 * lazy ladder of levels. VipHeader is one such header; it wires its contact button to an
 * ActionRunner made from the view model, the context and the user taken from the same state flow.
 * Both composables collect the same uiState, so a refresh or a user update from Room recomposes
 * them together.
 */
package com.zq.zqbao.feature.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.actions.ActionRunner

/**
 * vip_level: [header] above the user's level and vitality, what the next level needs, and the level
 * ladder with each level's benefits; back reports 4002. The view model is passed in (the route gives
 * hiltViewModel()), as ComposeCallAdapter kind 11 restarts it.
 */
@Composable
fun VipScreen(onBack: () -> Unit, header: @Composable () -> Unit, viewModel: VipLevelViewModel) {
    // Each uiState emission, including the user row arriving from Room, recomposes this whole
    // screen.
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize().background(Color(0xFFF7F7F7))) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The event is tracked first, then navigation runs.
            TextButton(onClick = { viewModel.reporter.trackEvent(4002, null); onBack() }) { Text("返回", color = Color(0xFF222222)) }
            Text("会员等级", fontSize = 18.sp, color = Color(0xFF222222))
        }
        header()
        // isLoading starts true in VipUiState, so this line shows until the first refresh ends; on
        // a retry it can show above levels kept from an earlier load.
        if (state.isLoading) Text("加载中...", color = Color(0xFF999999), modifier = Modifier.padding(16.dp))
        // refresh clears error as it starts, so the message and retry button disappear during a
        // retry and come back only if it fails again.
        state.error?.let {
            Text(it, color = Color(0xFF999999), modifier = Modifier.padding(horizontal = 16.dp))
            TextButton(onClick = viewModel::refresh) { Text("重试") }
        }
        // The summary needs currentLevel to match a level in the ladder; with the default level 0
        // and an empty list, or a level the server omits, the block is skipped.
        val current = state.levels.firstOrNull { it.level == state.currentLevel }
        if (current != null) {
            Text("当前等级：" + current.name, fontSize = 16.sp, modifier = Modifier.padding(horizontal = 16.dp))
            Text("元气值：" + state.vitality, color = Color(0xFF666666), modifier = Modifier.padding(horizontal = 16.dp))
            // vitalityToNext is floored at 0, e.g. needing 500 with vitality 320 shows 180; at the
            // top level nextLevel is null and this line is left out.
            state.nextLevel?.let { Text("再获得${state.vitalityToNext}元气值升级为" + it.name, color = Color(0xFFFF5A2D), modifier = Modifier.padding(16.dp)) }
        }
        LazyColumn {
            items(state.levels) { level ->
                Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                    Column {
                        // Only the row whose level equals currentLevel takes the accent colour.
                        Text(level.name, color = if (level.level == state.currentLevel) Color(0xFFFF5A2D) else Color(0xFF222222))
                        Text(level.benefits.joinToString("、"), fontSize = 12.sp, color = Color(0xFF999999))
                    }
                    Text("${level.requiredVitality}元气值", fontSize = 13.sp, color = Color(0xFF666666))
                }
            }
        }
    }
}

/**
 * vip_level's header: the contact entry, which reports 4001 and opens the customer-service chat with
 * the signed-in user (ActionRunner's vip_level branch, its else kind: 20).
 */
@Composable
fun VipHeader(viewModel: VipLevelViewModel) {
    val context = LocalContext.current
    val state = viewModel.uiState.collectAsState()
    // Keyed on the State object, this keeps one derived state whose value follows
    // state.value.user, so the ActionRunner below is not rebuilt when the user changes.
    val user = remember(state) { derivedStateOf { state.value.user } }
    val onContact = remember(viewModel, context, user) { ActionRunner(20, viewModel, context, user) }
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.End) {
        // ActionRunner is handed to onClick through an unchecked cast, so it has to be a function
        // taking no arguments.
        @Suppress("UNCHECKED_CAST")
        TextButton(onClick = onContact as () -> Unit) { Text("联系客服", color = Color(0xFF666666)) }
    }
}
