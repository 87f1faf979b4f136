package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import components.FuliText

/**
 * The comment task's review result as a bottom sheet (restarted by StatefulComposable): approved, or
 * rejected with the reason and [onRetry]; any other status shows the task's message. A tap on the
 * scrim calls [onDismiss].
 */
@Composable
fun CommentSheet(task: CommentTask, onRetry: () -> Unit, onDismiss: () -> Unit) {
    Box(Modifier.fillMaxSize().background(Color(0x99000000)).clickable(onClick = onDismiss)) {
        Column(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)).background(Color.White)
                .clickable(onClick = {}).padding(start = 16.dp, end = 16.dp, bottom = 24.dp)
        ) {
            when (task.status) {
                ReviewStatus.ReviewSuccess -> SuccessContent()
                ReviewStatus.ReviewFailed -> FailedContent(reason = task.rejectReason.orEmpty(), onRetry = onRetry)
                else -> FuliText(task.message, modifier = Modifier.padding(top = 16.dp))
            }
        }
    }
}
