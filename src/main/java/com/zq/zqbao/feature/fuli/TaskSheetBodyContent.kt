/*
 * Builds the body of a comment-task sheet and can be passed wherever an AnimatedVisibilityScope
 * content lambda is expected. A full-width box takes taps, holds a white card with rounded top
 * corners, and draws a title tag over the card at its top center. The card's content follows the
 * task status. Proof upload, order editing and order submitting share one upload form, success
 * shows a fixed view, and failure shows the task message with the retry callback. The form's
 * callbacks are remembered, so they keep their identity across recompositions until one of their
 * keys changes.
 */
package com.zq.zqbao.feature.fuli

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigationevent.compose.g_2
import com.zq.zqbao.feature.agent.AgentActionHandler
import com.zq.zqbao.feature.food.ImagePickAction

class TaskSheetBodyContent(
    val interactionSource: MutableInteractionSource,
    val state: CommentTask,
    val onRetry: () -> Unit,
    val onClose: () -> Unit,
    val launcher: ManagedActivityResultLauncher<*, *>,
    val onSelect: (Int) -> Unit,
    val onRefresh: () -> Unit
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    private val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {}
                )
        ) {
            // The card is clipped before its background is drawn, so the white fill follows the
            // 20dp top corners. navigationBarsPadding keeps the content above the system
            // navigation bar.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp))
                    .background(color = Color.White)
                    .navigationBarsPadding()
                    .padding(
                        start = 20.dp,
                        top = 56.dp,
                        end = 20.dp,
                        bottom = 24.dp
                    )
            ) {
                // Statuses not listed here leave the card empty apart from its padding.
                when (state.status) {
                    CommentTaskStatus.PAYMENT_PROOF_REQUIRED, CommentTaskStatus.EDITING_ORDER, CommentTaskStatus.SUBMITTING_ORDER -> {
                        UploadFlowContent(
                            state = state,
                            onClose = onClose,
                            onChooseGallery = remember(launcher) {
                                // The image-pick action is rebuilt only when the launcher changes.
                                ImagePickAction(launcher, 2)
                            },
                            onRemoveImage = remember(onSelect, state) {
                                // Keyed on onSelect and state, so a new state object rebuilds this
                                // handler.
                                AgentActionHandler(13, onSelect, state)
                            },
                            onSubmit = remember(state, launcher, onSelect, onRefresh) {
                                // Keyed on all four inputs it receives, so a change to any one of
                                // them gives the form a new submit callback.
                                g_2(state, launcher, onSelect, onRefresh, 8)
                            }
                        )
                    }

                    CommentTaskStatus.SUCCESS -> {
                        SuccessContent()
                    }

                    CommentTaskStatus.FAILED -> {
                        FailedContent(
                            message = state.message,
                            onRetry = onRetry
                        )
                    }
                }
            }
            // Declared after the column, so it draws on top of the card, aligned to the box's top
            // center.
            TitleTag(
                modifier = Modifier.align(
                    alignment = Alignment.TopCenter
                )
            )
        }
    }

    /**
     * The cast relies on a composable lambda with a receiver being, at run time, a function of
     * receiver, composer and change flags. The scope, composer and flags pass through unchanged.
     */
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        i: Int
    ) {
        // Runs the composable body with the composer handed in by the caller.
        @Suppress("UNCHECKED_CAST")
        (content as (AnimatedVisibilityScope, Composer, Int) -> Unit).invoke(animatedVisibilityScope, composer, i)
    }
}
