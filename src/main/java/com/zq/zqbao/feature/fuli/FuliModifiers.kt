package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/** A tap anywhere on the element (a scrim behind a sheet) calls [onDismiss], without a ripple. */
fun Modifier.dismissOnTap(onDismiss: () -> Unit): Modifier =
    pointerInput(onDismiss) { detectTapGestures(onTap = { onDismiss() }) }
