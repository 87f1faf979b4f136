/*
 * Draws the surprise flip-card dialog as a full-screen dimmed layer. The card band sits centred in
 * it, and every callback and state value is handed on unchanged to surpriseFlipCardBand. Below the
 * card it shows a "give up" text link or a close icon, chosen from the state's completed flag and
 * showClose. Both controls call onGiveUp.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.zq.zqbao.R
import com.zq.zqbao.data.remote.model.FuliTaskItem
import app.theme.AppFonts

@Composable
internal fun SurpriseFlipCardContent(
    dialogState: FlipCardState,
    task: FuliTaskItem,
    rewardInfo: FlipCardCallbacks,
    claimIndex: Int,
    claimId: Long,
    onClaim: (Int) -> Unit,
    onRetry: (Int, String?) -> Unit,
    onResult: (FlipCardResult) -> Unit,
    bodyContent: (FuliTaskItem, Int, Boolean) -> Unit,
    onBack: () -> Unit,
    showClose: Boolean,
    onGiveUp: () -> Unit
) {
    // completed is read once, so the two bottom branches below test the same value.
    val completed = dialogState.completed
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000)),
        contentAlignment = Alignment.Center
    ) {
        // The card is placed at the centre and then moved by a vertical offset of
        // flipCardDimen(-24).
        Box(
            modifier = Modifier.align(Alignment.Center).offset(y = flipCardDimen(-24)),
            contentAlignment = Alignment.Center
        ) {
            // Only the modifier is set here, making the band fill the width; every other argument
            // passes straight through.
            surpriseFlipCardBand(
                task = task,
                dialogState = dialogState,
                rewardInfo = rewardInfo,
                claimIndex = claimIndex,
                claimId = claimId,
                onClaim = onClaim,
                onRetry = onRetry,
                onResult = onResult,
                bodyContent = bodyContent,
                onBack = onBack,
                modifier = Modifier.fillMaxWidth()
            )
        }

        // This condition and the one below are exact opposites, so exactly one of the text link
        // and the close icon is shown at any time.
        if (!completed && !showClose) {
            Text(
                text = "放弃领取",
                modifier = Modifier.align(Alignment.BottomCenter)
                    .offset(y = flipCardDimen(25))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onGiveUp
                    ),
                color = Color.White,
                fontSize = getFuliSp(12),
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.primary,
                lineHeight = getFuliSp(17)
            )
        }
        // After completion, or whenever showClose is set, the close icon takes the link's place.
        // It still calls onGiveUp, so closing and giving up share one callback.
        if (completed || showClose) {
            Image(
                painter = painterResource(R.drawable.bi),
                contentDescription = "关闭",
                modifier = Modifier.align(Alignment.BottomCenter)
                    .offset(y = flipCardDimen(42))
                    .size(flipCardDimen(28))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onGiveUp
                    ),
                contentScale = ContentScale.Fit
            )
        }
    }
}
