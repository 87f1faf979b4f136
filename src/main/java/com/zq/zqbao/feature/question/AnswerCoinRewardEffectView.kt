/*
 * Shows an answer's coin reward as a tappable, centred column of two lines, won coins over
 * balance; the JVM name makes AnswerCoinRewardEffectKt the class Java callers use.
 */
@file:JvmName("AnswerCoinRewardEffectKt")

package com.zq.zqbao.feature.question

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** An answer's coins (AnswerCoinRewardEffect): the coins won and the balance after them; a tap calls [onClick]. */
@Composable
fun showAnswerCoinRewardEffect(effect: AnswerCoinRewardEffect, onClick: () -> Unit, modifier: Modifier) {
    // clickable is added after the caller's modifier, so the tap area is whatever size that
    // modifier gives.
    Column(modifier.clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        // %.0f rounds to whole coins with half-up: 12.5 shows as +13金币.
        Text("+%.0f金币".format(effect.coinAmount), fontSize = 18.sp, color = Color(0xFFFF6A00))
        Text("余额 %.0f".format(effect.coinBalance), fontSize = 12.sp, color = Color(0xFF999999))
    }
}
