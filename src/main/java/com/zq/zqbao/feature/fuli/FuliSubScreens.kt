/*
 * Three welfare sub-screens and the comment-for-reward sheet, each a thin Compose layer over a
 * Hilt or passed-in view model. Every screen reads the model's state flows with collectAsState and
 * starts its loading in a LaunchedEffect keyed on the model, so recomposition does not reload. The
 * withdraw screen also collects toast and dialog flows, and runs an Alipay authorisation whenever
 * the model publishes auth info, handing the SDK's answer back to the model. The comment sheet
 * shows only while commentSheetState holds a task, and each of its callbacks writes a new copy of
 * that task back to the same flow.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import com.alipay.sdk.app.AuthTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** fuli_level_desc (FuliDestination.LevelDesc): the member level the header shows, loaded once (StartLoadSuspendAction). */
@Composable
fun FuliLevelDescScreen(onBack: () -> Unit, viewModel: FuliLevelDescViewModel = hiltViewModel()) {
    val header by viewModel.header.collectAsState()
    val error by viewModel.errorMessage.collectAsState()
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(viewModel) { (StartLoadSuspendAction(viewModel, null) as suspend CoroutineScope.() -> Unit)(this) }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        TextButton(onClick = { LevelDescLogAction(viewModel, onBack, 0).invoke() }) { Text("返回") }
        Text("等级说明")
        // Until the header loads it is null, and neither level line is shown.
        header?.let { Text(it.levelText); Text(it.levelRateText) }
        error?.let { Text(it) }
    }
}

/**
 * fuli_member_withdraw (FuliDestination.Withdraw / NonMemberWithdraw): the balances, the method and
 * amount, the withdraw ([source] says which page); an Alipay authorisation the server asks for runs here.
 */
@Composable
fun FuliWithdrawScreen(onBack: () -> Unit, onOpenDetail: () -> Unit, source: WithdrawSource = WithdrawSource.Member,
                       viewModel: FuliWithdrawViewModel = hiltViewModel()) {
    val state by viewModel.uiStateFlow.collectAsState()
    val authInfo by viewModel.alipayAuthInfoFlow.collectAsState()
    val context = LocalContext.current
    // Holds the latest dialogFlow text; null hides the AlertDialog at the bottom, and both of its
    // dismiss paths set it back to null.
    val dialog = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(viewModel) { viewModel.refreshWithdrawPage() }
    LaunchedEffect(viewModel) {
        // The toast collector is launched as a child because collect never returns; without it the
        // dialog collector below would never start.
        launch { viewModel.toastFlow.collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() } }
        viewModel.dialogFlow.collect { dialog.value = it }
    }
    // Keyed on authInfo, so each new value restarts the effect; the null written by
    // clearAlipayAuthInfo restarts it once more, and that run returns at the null check.
    LaunchedEffect(authInfo) {
        val info = authInfo ?: return@LaunchedEffect
        // Without an Activity the info is left uncleared and no authorisation runs.
        val activity = context as? Activity ?: return@LaunchedEffect
        viewModel.clearAlipayAuthInfo()
        // Not in this effect, which the cleared key ends.
        viewModel.viewModelScope.launch {
            // authV2 blocks until the user finishes, so it runs on IO; the status is read from
            // resultStatus, else resultCode, else empty.
            val result = withContext(Dispatchers.IO) { AuthTask(activity).authV2(info, true) }
            viewModel.handleAlipayAuthResult(result["resultStatus"] ?: result["resultCode"].orEmpty(), result["result"].orEmpty())
        }
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        TextButton(onClick = onBack) { Text("返回") }
        Text("现金余额 ${state.cashText}元  金币 ${state.coinText}")
        if (state.errorMessage.isNotBlank()) Text(state.errorMessage)
        Row { state.paymentMethods.forEach { method ->
            TextButton(onClick = { viewModel.selectPaymentMethod(method.type ?: 1) }) {
                Text(method.name + if (method.type == state.selectedMethodType) "✓" else "")
            }
        } }
        // Amount options come only from the selected method; with no match the row stays empty.
        Row { state.paymentMethods.firstOrNull { it.type == state.selectedMethodType }?.options.orEmpty().forEach { option ->
            TextButton(onClick = { viewModel.selectAmountOption(option.id) }) {
                Text("${option.amount}元" + if (option.id == state.selectedOptionId) "✓" else "")
            }
        } }
        state.rules.forEach { Text(it) }
        // Disabled while isSubmitting, so a second tap cannot start a second withdraw; the tap
        // does nothing without an Activity.
        Button(onClick = { (context as? Activity)?.let { viewModel.submitWithdraw(source, it) } }, enabled = !state.isSubmitting,
            modifier = Modifier.fillMaxWidth()) { Text("立即提现") }
        TextButton(onClick = onOpenDetail) { Text("账户明细") }
    }
    dialog.value?.let { message ->
        AlertDialog(onDismissRequest = { dialog.value = null }, confirmButton = { TextButton(onClick = { dialog.value = null }) { Text("知道了") } },
            text = { Text(message) })
    }
}

/** fuli_account_detail?tab= (FuliDestination.AccountDetail): the balances and the coin (0) or cash (1) flow, a page at a time. */
@Composable
fun FuliAccountDetailScreen(tab: Int, onBack: () -> Unit, viewModel: FuliAccountDetailViewModel = hiltViewModel()) {
    val state = viewModel._uiState_view.collectAsState()
    val listState = rememberLazyListState()
    // Keyed on tab as well, so a new route argument reselects; the tab buttons below change the
    // selection without touching the route.
    LaunchedEffect(viewModel, tab) { viewModel.selectTab(tab) }
    val s = state.value
    Column(Modifier.fillMaxSize()) {
        TextButton(onClick = onBack) { Text("返回") }
        Text("金币 ${s.coinBalanceText}  现金 ${s.cashBalanceText.orEmpty()}元", Modifier.padding(horizontal = 16.dp))
        Row {
            TextButton(onClick = { viewModel.selectTab(0) }) { Text("金币明细") }
            TextButton(onClick = { viewModel.selectTab(1) }) { Text("现金明细") }
        }
        // One LazyListState is shared by both tabs, so the scroll position carries over when
        // switching.
        Box(Modifier.weight(1f)) { AccountDetailBoxContent(viewModel.getTabState(s.selectedTab), listState, state, viewModel).invoke(this) }
    }
}

/**
 * The comment-for-reward sheet over the welfare page while [FuliViewModel.commentSheetState] holds the task:
 * a picked screenshot goes up through the server's presigned URL, then the task goes to review (FuliScreenshotSubmit).
 */
@Composable
fun FuliCommentSheet(viewModel: FuliViewModel, onOpenStore: (String?) -> Unit) {
    // While no task is held the composable returns and nothing is drawn.
    val task = viewModel.commentSheetState.collectAsState().value ?: return
    val context = LocalContext.current
    val sheet = viewModel.commentSheetState
    CommentTaskBottomSheet(task, { uri ->
        if (uri == null) sheet.value = task.copy(screenshotUrl = null, status = ReviewStatus.PendingUpload)
        else viewModel.viewModelScope.launch {
            // A stream that cannot be opened falls back to an empty byte array.
            val bytes = withContext(Dispatchers.IO) { context.contentResolver.openInputStream(uri)?.use { it.readBytes() } } ?: ByteArray(0)
            // The upload result is written onto sheet.value, not the captured task, so a sheet
            // closed meanwhile stays closed.
            viewModel.repository.uploadScreenshot("comment_${System.currentTimeMillis()}.jpg", bytes)
                .onSuccess { url -> sheet.value = sheet.value?.copy(screenshotUrl = url, status = ReviewStatus.ReadyToSubmit) }
                .onFailure { viewModel.dayCardStateFlow.value = it.message ?: "截图上传失败" }
        }
    }, { sheet.value = null }, { onOpenStore(task.storeUrl) }, {
        // Without an uploaded screenshot only the message is posted; otherwise the sheet is marked
        // submitting and FuliScreenshotSubmit gets the task as captured before that copy.
        if (task.screenshotUrl.isNullOrBlank()) viewModel.dayCardStateFlow.value = "请先上传评论截图"
        else { sheet.value = task.copy(isSubmitting = true); viewModel.viewModelScope.launch { FuliScreenshotSubmit(viewModel, task)() } }
    }, { sheet.value = task.copy(status = ReviewStatus.PendingUpload) })
}
