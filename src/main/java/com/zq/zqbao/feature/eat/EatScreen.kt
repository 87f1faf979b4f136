/*
 * Draws the meal clock-in page from EatViewModel's state on a layout scaled from a 375-unit-wide
 * design. One handler, onMeal, serves both the meal cards and the footer button: it claims a ready
 * meal or starts a make-up video for a missed one, and it does nothing while the view model
 * reports a call in progress. The reward popup and the rules dialog sit outside the scaled box, so
 * they keep their default sizes. View-model messages appear as toasts.
 */
package com.zq.zqbao.feature.eat

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * The page background behind the scaled layout.
 */
private val eatBackground = Color(0xFFFFF3DC)
/**
 * The footer's colour while its button is clickable; otherwise the footer turns grey.
 */
private val eatOrange = Color(0xFFFF6D2D)

/** Left edges of the four meal cards in the 375-wide design. */
private val cardOffsets = listOf(17, 106, 195, 284)

/**
 * The meal route: the four meal cards (claim a ready meal, make up a missed one with a video), the
 * footer button, the rules and the reward popup (double with a video, or give it up).
 */
@Composable
fun EatScreen(onBack: () -> Unit, viewModel: EatViewModel = hiltViewModel()) {
    val session by viewModel.state.collectAsState()
    val page = session.page
    val context = LocalContext.current
    // Null when the Context is not itself an Activity, for example a wrapper. Make-up and
    // double-reward taps then do nothing.
    val activity = context as? Activity
    var showRules by remember { mutableStateOf(false) }
    // Keyed on the message, so the same text twice in a row toasts only once.
    LaunchedEffect(session.message) {
        session.message?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
    // A tap acts only when the meal has a key, is enabled and no call is running. Ready claims the
    // meal, and Faded starts a make-up with the Activity; Claimed and Locked meals ignore the tap.
    val onMeal: (EatMealUiState) -> Unit = { meal ->
        val key = meal.mealKey
        if (key != null && meal.enabled && !session.busy) {
            when (meal.visualState) {
                EatVisualState.Ready -> viewModel.claimMeal(key)
                EatVisualState.Faded -> activity?.let { viewModel.onMakeupReplenish(it, key) }
                else -> Unit
            }
        }
    }
    BoxWithConstraints(modifier = Modifier.fillMaxSize().background(eatBackground)) {
        // The scale is the box width divided by the design width. A 360dp-wide box gives 0.96, so
        // dimens.dp(60) becomes 57.6dp.
        val dimens = EatDimens(maxWidth.value / 375f)
        TextButton(onClick = onBack, modifier = Modifier.offset(dimens.dp(4), dimens.dp(24))) { Text("返回") }
        Text("吃饭打卡领金币", fontWeight = FontWeight.Bold, fontSize = dimens.sp(18),
            modifier = Modifier.align(Alignment.TopCenter).offset(y = dimens.dp(36)))
        TextButton(onClick = { showRules = true }, modifier = Modifier.align(Alignment.TopEnd).offset(y = dimens.dp(24))) {
            Text("规则")
        }
        page.meals.forEachIndexed { index, meal ->
            EatMealCard(meal, dimens, cardOffsets.getOrElse(index) { 17 + 89 * index }) { onMeal(meal) }
        }
        // The footer acts on the first ready meal, else the first missed one.
        val footerMeal = page.meals.firstOrNull { it.visualState == EatVisualState.Ready }
            ?: page.meals.firstOrNull { it.visualState == EatVisualState.Faded }
        // A footer can be orange but still do nothing: it needs footer.clickable and a Ready or
        // Faded meal to act on.
        Column(
            modifier = Modifier.offset(dimens.dp(60), dimens.dp(570)).size(dimens.dp(255), dimens.dp(64))
                .clip(RoundedCornerShape(dimens.dp(32)))
                .background(if (page.footer.clickable) eatOrange else Color.Gray)
                .clickable(enabled = page.footer.clickable && footerMeal != null) { footerMeal?.let(onMeal) },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(page.footer.text, color = Color.White, fontWeight = FontWeight.Bold, fontSize = dimens.sp(18),
                modifier = Modifier.padding(top = dimens.dp(10)))
            // The hint line shows only when it has visible characters.
            if (page.footer.hint.isNotBlank()) Text(page.footer.hint, color = Color.White, fontSize = dimens.sp(11))
        }
    }
    // Shown while the page holds a popup. The empty dismiss handler keeps back presses and outside
    // taps from closing it, so only its two buttons act. The double button is disabled while
    // closing and does nothing without an Activity.
    page.rewardPopup?.let { popup ->
        AlertDialog(
            onDismissRequest = {},
            title = { Text(popup.amountText, fontWeight = FontWeight.Bold) },
            confirmButton = {
                TextButton(onClick = { activity?.let(viewModel::watchDoubleAd) }, enabled = !session.closing) { Text(popup.primaryText) }
            },
            dismissButton = { TextButton(onClick = viewModel::onGiveUp) { Text(popup.dismissText) } }
        )
    }
    // Driven by the screen's own showRules flag, not by the page's dialog fields.
    if (showRules) {
        AlertDialog(
            onDismissRequest = { showRules = false },
            title = { Text("活动规则") },
            text = { Column { page.rules.forEach { Text(it) } } },
            confirmButton = { TextButton(onClick = { showRules = false }) { Text(page.ruleConfirmText) } }
        )
    }
}
