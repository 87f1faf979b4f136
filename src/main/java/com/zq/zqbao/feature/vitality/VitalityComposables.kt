/*
 * Shows the user's vitality history from VitalityViewModel: a header with back and explanation
 * buttons, a loading line, an error line with retry, and a lazy list of rows drawn by
 * VitalityItemView. The screen collects three separate flows for items, loading and error, and
 * keeps the explanation dialog's visibility in local remembered state. Each row is given the full
 * screen width in dp.
 */
@file:JvmName("VitalityComposablesKt")

package com.zq.zqbao.feature.vitality

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One row of the vitality list: what earned (or cost) vitality, when, and the change. */
@Composable
@JvmName("VitalityItemView")
fun VitalityItemView(item: VitalityItem, width: Dp) {
    Row(
        modifier = Modifier.width(width).padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(text = item.title, fontSize = 15.sp, color = Color(0xFF333333))
            Text(text = item.createdAt, fontSize = 12.sp, color = Color(0xFF999999))
        }
        // Zero and positive values get a plus sign and the accent colour, e.g. 5 shows "+5" and 0
        // shows "+0"; negatives keep their own minus, e.g. "-3".
        Text(
            text = if (item.value >= 0) "+${item.value}" else item.value.toString(),
            fontSize = 16.sp,
            color = if (item.value >= 0) Color(0xFFFF5A2D) else Color(0xFF333333)
        )
    }
}

/** vitality: the user's vitality changes, newest first, with the explanation on demand (6001) and back (6002). */
@Composable
fun VitalityScreen(onBack: () -> Unit, viewModel: VitalityViewModel = hiltViewModel()) {
    val items by viewModel.state.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val error by viewModel.error.collectAsState()
    // remember keeps the flag across recompositions but not across activity recreation, so an open
    // dialog closes on rotation.
    var showInfo by remember { mutableStateOf(false) }
    // screenWidthDp is the whole screen's width, so rows span the screen whatever width the Column
    // has.
    val width = LocalConfiguration.current.screenWidthDp.dp
    Column(Modifier.fillMaxSize().background(Color(0xFFF7F7F7))) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { viewModel.reporter.trackEvent(6002, null); onBack() }) { Text("返回", color = Color(0xFF222222)) }
            Text("元气值", fontSize = 18.sp, color = Color(0xFF222222))
            TextButton(onClick = { viewModel.reporter.trackEvent(6001, null); showInfo = true }) { Text("说明") }
        }
        // The loading text shows only while the list is empty, so a reload over existing items
        // keeps the list without this line.
        if (loading && items.isEmpty()) Text("加载中...", color = Color(0xFF999999), modifier = Modifier.padding(16.dp))
        error?.let {
            Text(it, color = Color(0xFF999999), modifier = Modifier.padding(horizontal = 16.dp))
            TextButton(onClick = { viewModel.refreshVitality(true) }) { Text("重试") }
        }
        // filterIsInstance keeps only the VitalityItem elements of the state list and is rerun on
        // every recomposition.
        LazyColumn { items(items.filterIsInstance<VitalityItem>()) { VitalityItemView(it, width) } }
    }
    // AlertDialog opens in its own window, so it sits outside the Column; both the confirm button
    // and dismissal clear showInfo.
    if (showInfo) {
        AlertDialog(onDismissRequest = { showInfo = false }, title = { Text("元气值说明") },
            text = { Text("签到、看视频、邀请好友等可获得元气值，元气值决定会员等级。") },
            confirmButton = { TextButton(onClick = { showInfo = false }) { Text("知道了") } })
    }
}
