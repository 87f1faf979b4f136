/*
 * Shows an orange rounded TextButton whose click is an ActionRunner of kind 5 built from the
 * context and the two text states, with the 确定 label as its content.
 */
package com.solnoza.xfxsjsb.feature.auth

import app.ui.actions.ActionRunner
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LoginButtonContent(
    context: Context,
    firstState: MutableState<String>,
    secondState: MutableState<String>
) {
    // The runner is remembered only against context, so it keeps the first two state objects it
    // was given until the context changes.
    TextButton(
        onClick = remember(context) { ActionRunner(5, context, firstState, secondState) } as () -> Unit,
        modifier = Modifier
            .background(Color(0xFFFF8B4B), RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp)
    ) { ConfirmButtonLambda() }
}

/** The login confirm button's label, 确定 (the button kind 5's toast names). */
@Composable
fun ConfirmButtonLambda() = androidx.compose.material3.Text("确定", color = Color.White)
