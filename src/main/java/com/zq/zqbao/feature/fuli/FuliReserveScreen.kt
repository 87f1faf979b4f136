/*
 * Shows the reserve page. It loads the page when the view model is first seen, collects the view
 * model's page state and toast, and draws the reward, the dates, the rules and one action button.
 * The button is enabled only while the server's page marks it clickable and no submit is running.
 * Closing the reward popup hides it and loads the page again.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.update

/**
 * fuli_reserve (FuliDestination.Reserve): reserve today, claim tomorrow. The button does what the
 * server's page says (FuliReserveViewModel.onActionClick); a claim's popup and the toasts show here.
 */
@Composable
fun FuliReserveScreen(onBack: () -> Unit, viewModel: FuliReserveViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    val toast by viewModel.toastMessage.collectAsState()
    val context = LocalContext.current
    LaunchedEffect(viewModel) { viewModel.loadPage(true) }
    // Runs again each time the toast value changes, including to null. A blank message shows
    // nothing, and toastState is cleared after every run.
    LaunchedEffect(toast) {
        toast?.takeIf { it.isNotBlank() }?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
        viewModel.toastState.value = null
    }
    val page = state.page
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        TextButton(onClick = onBack) { Text("返回") }
        Text("预约领奖")
        if (state.isLoading) CircularProgressIndicator()
        if (state.errorMessage.isNotBlank()) TextButton(onClick = { viewModel.loadPage(true) }) { Text(state.errorMessage + "，点击重试") }
        Text("奖励${page.rewardCoin}金币")
        // The claim date line appears only once a reserve date exists.
        if (page.reserveDate.isNotBlank()) Text("预约日期 ${page.reserveDate}，领取日期 ${page.claimDate}")
        page.ruleList.forEach { Text(it) }
        // If the context is not an Activity, onActionClick receives null.
        Button(onClick = { viewModel.onActionClick(context as? Activity) }, enabled = page.clickable && !state.isSubmitting,
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) { Text(page.buttonText.ifBlank { "预约" }) }
    }
    if (state.showRewardPopup) {
        // Dismissing the dialog and pressing its button both use this one action, so either way
        // hides the popup and then calls loadPage(false).
        val close = { viewModel.pageState.update { it.copy(showRewardPopup = false) }; viewModel.loadPage(false) }
        AlertDialog(onDismissRequest = close, confirmButton = { TextButton(onClick = close) { Text(state.popupConfirmText) } },
            title = { Text(state.popupTitle) }, text = { Text(state.popupContent) })
    }
}
