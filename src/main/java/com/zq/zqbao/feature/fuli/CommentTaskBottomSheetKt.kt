/*
 * Renders a full-screen dialog whose white bottom panel slides up and picks one of three bodies
 * from taskState.status: a success view for ReviewSuccess, a rejection view with a retry button
 * for ReviewFailed, and otherwise the rules, a store button, a screenshot card and a submit
 * button. The sheet only reads taskState. It reports a picked or deleted screenshot through
 * onStateChange and forwards store, submit, retry and dismiss taps to the caller, so changes
 * appear only once the caller passes in a new CommentTask. While status is UnderReview, picking,
 * replacing, deleting and submitting are each blocked where they happen, and the numbers shown in
 * the rules are clamped before display.
 */
@file:JvmName("CommentTaskBottomSheetKt")

package com.zq.zqbao.feature.fuli

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zq.zqbao.R
import coil3.compose.AsyncImage
import app.theme.AppFonts
import widget.FuliText

/**
 * Bottom sheet for the comment-reward task. It shows rules and screenshot upload, or the approved
 * or rejected result, depending on taskState.status. onStateChange gets the picked
 * screenshot, or null to delete it.
 */
@Composable
fun CommentTaskBottomSheet(
    taskState: CommentTask,
    onStateChange: (screenshotUri: Uri?) -> Unit,
    onDismiss: () -> Unit,
    onGoToStore: () -> Unit,
    onSubmit: () -> Unit,
    onRetry: () -> Unit
) {
    // Interaction source for the full-screen dismiss layer; it is remembered so the same source is
    // kept across recompositions, and it is paired with a null indication so taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // A separate source for the sheet's tap-swallowing clickable, so the sheet and the backdrop
    // never share interaction state.
    val interactionSource2 = remember { MutableInteractionSource() }
    // Starts false so AnimatedVisibility sees a false-to-true change after the first frame; if it
    // started true, the enter slide would not play when the dialog opens.
    val sheetVisible = remember { mutableStateOf(false) }

    val galleryLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
        onResult = remember(onStateChange, taskState) {
            { uri: Uri? ->
                if (uri != null && taskState.status != ReviewStatus.UnderReview) {
                    // This is the only route by which a chosen image leaves the sheet; displaying
                    // it relies on the caller later supplying screenshotUrl.
                    onStateChange(uri)
                }
            }
        }
    )

    // The back button does not close the dialog. usePlatformDefaultWidth=false lets the content
    // span the whole window, and decorFitsSystemWindows=false lets it extend under the system
    // bars, so the sheet can sit on the real bottom edge.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // Slides the sheet in once the dialog is shown
        LaunchedEffect(Unit) {
            sheetVisible.value = true
        }

        // Acts as the backdrop: it fills the window and anchors the sheet at BottomCenter. Any tap
        // outside the sheet calls onDismiss with no ripple.
        Box(
            contentAlignment = Alignment.BottomCenter,
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onDismiss
                )
        ) {
            // initialOffsetY = { it } starts the sheet offset by its own full height, so it begins
            // just below the bottom edge; a 600px-tall sheet starts at +600px and slides to 0.
            AnimatedVisibility(
                visible = sheetVisible.value,
                enter = slideInVertically(initialOffsetY = { it })
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                        .background(Color.White)
                        // Consumes taps so they do not reach the dismissing scrim
                        .clickable(
                            interactionSource = interactionSource2,
                            indication = null,
                            onClick = {}
                        )
                        .padding(start = 16.dp, end = 16.dp, bottom = 24.dp)
                ) {
                    TitleTag(Modifier.align(Alignment.CenterHorizontally))

                    Spacer(modifier = Modifier.height(16.dp))

                    // Only the two final results get dedicated bodies. Every other status,
                    // including UnderReview, falls to the upload flow, which disables its own
                    // controls as needed.
                    when (taskState.status) {
                        ReviewStatus.ReviewSuccess -> SuccessContent()
                        // A null rejectReason becomes an empty string, which FailedContent treats
                        // as blank and replaces with its default message.
                        ReviewStatus.ReviewFailed -> FailedContent(
                            reason = taskState.rejectReason.orEmpty(),
                            onRetry = onRetry
                        )
                        else -> UploadFlowContent(
                            taskState = taskState,
                            onGoToStore = onGoToStore,
                            onUpload = { galleryLauncher.launch("image/*") },
                            onDelete = { onStateChange(null) },
                            onSubmit = onSubmit
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a fixed 147x40dp badge with a red-to-orange gradient. The 20dp bottom corners are half the
 * 40dp height, so the bottom edge rounds into a full half-circle while the top corners stay nearly
 * square.
 */
@Composable
private fun TitleTag(modifier: Modifier) {
    Box(
        modifier = modifier
            .width(147.dp)
            .height(40.dp)
            .clip(RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp, bottomStart = 20.dp, bottomEnd = 20.dp))
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFFEA5247),
                        Color(0xFFEF954F)
                    )
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same diamond on both sides, 10dp from the label, keeps the title visually
            // centred.
            DiamondDot()
            FuliText.Label(
                text = "评论有奖",
                color = Color(0xFFFFF7DC),
                style = TextStyle(
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Black,
                    fontSize = 20.sp
                )
            )
            DiamondDot()
        }
    }
}

/**
 * rotate(45f) comes before background, so the 8dp square's fill is drawn turned into a diamond.
 * Layout still reserves 8x8dp, and the diagonal of about 11.3dp spills past those bounds because
 * nothing clips it.
 */
@Composable
private fun DiamondDot() {
    Box(
        modifier = Modifier
            .size(8.dp)
            .rotate(45f)
            .background(Color(0xFFFFF7DC))
    )
}

/**
 * Has no wrapper of its own, so its labels, spacers and buttons stack directly in the caller's
 * Column. Top to bottom: rules box, store button, screenshot card, submit button.
 */
@Composable
private fun UploadFlowContent(
    taskState: CommentTask,
    onGoToStore: () -> Unit,
    onUpload: () -> Unit,
    onDelete: () -> Unit,
    onSubmit: () -> Unit
) {
    FuliText.Label(
        text = "活动规则",
        color = Color(0xFF333333),
        style = TextStyle(
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp
        )
    )

    Spacer(modifier = Modifier.height(8.dp))

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFFEF2E4))
            .padding(horizontal = 14.dp, vertical = 12.dp)
    ) {
        FuliText.Label(
            text = "在${taskState.marketName}发表优质评论，上传截图即可获得奖励！奖励将在审核通过后3个工作日内发放。",
            color = Color(0xFF666666),
            style = TextStyle(
                fontFamily = AppFonts.fontFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
                lineHeight = 20.sp
            )
        )

        Spacer(modifier = Modifier.height(7.dp))

        // Clamps the rule values before showing them: minWords and maxCountPerMonth are at least
        // 1, and rewardCoins is at least 0. For example, minWords 0 shows "1字" and rewardCoins -5
        // shows "0金币".
        val minWords = maxOf(taskState.minWords, 1)
        val maxCountPerMonth = maxOf(taskState.maxCountPerMonth, 1)
        val rewardCoins = maxOf(taskState.rewardCoins, 0)

        // Passing an empty second or third segment makes RuleLine skip it, so the second line is a
        // single-colour sentence.
        RuleLine(first = "评论需为原创内容，不少于", second = "${minWords}字", third = "")
        RuleLine(first = "截图需清晰显示应用名称和评论内容", second = "", third = "")
        RuleLine(first = "每位用户每月最多可参与", second = "${maxCountPerMonth}次", third = "活动")
        RuleLine(first = "奖励：", second = "${rewardCoins}金币", third = "")
    }

    Spacer(modifier = Modifier.height(18.dp))

    // Always enabled, even during review, so the store can be opened in any upload-flow state.
    SheetButton(
        text = "前往${taskState.marketName}",
        enabled = true,
        onClick = onGoToStore
    )

    Spacer(modifier = Modifier.height(20.dp))

    FuliText.Label(
        text = "上传评论截图",
        color = Color(0xFF333333),
        style = TextStyle(
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp
        )
    )

    Spacer(modifier = Modifier.height(8.dp))

    UploadCard(
        taskState = taskState,
        onUpload = onUpload,
        onDelete = onDelete
    )

    Spacer(modifier = Modifier.height(18.dp))

    val reviewStatus = taskState.status
    val isSubmitting = taskState.isSubmitting
    // The submit button is disabled while the task is under review or a submission is in flight.
    val isEnabled = reviewStatus != ReviewStatus.UnderReview && !isSubmitting
    // This clamp repeats the earlier one because that rewardCoins lives inside the rules Column's
    // lambda and is out of scope here.
    val rewardCoins = maxOf(taskState.rewardCoins, 0)

    SheetButton(
        text = when {
            // Both conditions are needed to choose the submitting label. If isSubmitting is true
            // with any other status, the button shows the reward text but stays disabled through
            // isEnabled.
            reviewStatus == ReviewStatus.UnderReview && isSubmitting -> "提交中，请稍候..."
            reviewStatus == ReviewStatus.UnderReview -> "审核中，请耐心等待"
            else -> "上传截图获取${rewardCoins}金币"
        },
        enabled = isEnabled,
        onClick = onSubmit
    )
}

/**
 * Fixed 135dp card that has two layouts. If screenshotUrl is null or blank, it shows a dashed
 * upload prompt; otherwise it shows a thumbnail plus a delete icon.
 */
@Composable
private fun UploadCard(
    taskState: CommentTask,
    onUpload: () -> Unit,
    onDelete: () -> Unit
) {
    val imagePath = taskState.screenshotUrl
    val hasImage = !imagePath.isNullOrBlank()

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxWidth()
            .height(135.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFFEF2E4))
    ) {
        if (!hasImage) {
            // The whole empty card is the tap target and is not gated by status; a pick made
            // during review is still dropped by the launcher callback.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        onClick = remember(onUpload) {
                            { onUpload() }
                        }
                    )
            ) {
                // The inner prompt area is 76% of the card's width and 95dp tall. Its 8dp clip
                // matches the corner radius of the dashed outline drawn behind it.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .fillMaxWidth(0.76f)
                        .height(95.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0x267F7F7F))
                        .drawBehind(
                            // Dashed outline around the upload area
                            remember<DrawScope.() -> Unit> {
                                {
                                    // Strokes a 1dp dashed outline with 8dp dashes and 4dp gaps.
                                    // At density 3 that is a 3px line drawn as 24px on and 12px
                                    // off.
                                    drawRoundRect(
                                        color = Color(0xFFFF4202),
                                        cornerRadius = CornerRadius(8.dp.toPx()),
                                        style = Stroke(
                                            width = 1.dp.toPx(),
                                            pathEffect = PathEffect.dashPathEffect(
                                                floatArrayOf(8.dp.toPx(), 4.dp.toPx())
                                            )
                                        )
                                    )
                                }
                            }
                        )
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        FuliText.Label(
                            text = "点击上传截图",
                            color = Color(0xFF666666),
                            style = TextStyle(
                                fontFamily = AppFonts.fontFamily,
                                fontWeight = FontWeight.Normal,
                                fontSize = 14.sp
                            )
                        )

                        Spacer(modifier = Modifier.height(6.dp))

                        // An empty formats list falls back to "JPG/PNG". Otherwise entries are
                        // upper-cased and joined with "/", so ["jpg","png","webp"] becomes
                        // "JPG/PNG/WEBP".
                        val formatsText = if (taskState.formats.isEmpty()) {
                            "JPG/PNG"
                        } else {
                            taskState.formats.joinToString(
                                separator = "/",
                                transform = remember { { format: String -> format.uppercase() } }
                            )
                        }

                        // A zero or negative limit is shown as 1MB.
                        val sizeMb = maxOf(taskState.maxSizeMb, 1)

                        FuliText.Label(
                            text = "支持${formatsText}格式，单张不超过${sizeMb}MB",
                            color = Color(0xFF666666),
                            style = TextStyle(
                                fontFamily = AppFonts.fontFamily,
                                fontWeight = FontWeight.Normal,
                                fontSize = 12.sp
                            )
                        )
                    }
                }
            }
        } else {
            val reviewStatus = taskState.status
            // canEdit gates both the thumbnail's tap and whether the delete icon exists at all.
            val canEdit = reviewStatus != ReviewStatus.UnderReview

            // Checks the status again when clicked, on top of the clickable's enabled flag, so
            // replacing is skipped whenever the remembered taskState is UnderReview.
            val interactiveImageClick: () -> Unit = remember(taskState, onUpload) {
                {
                    if (taskState.status != ReviewStatus.UnderReview) {
                        onUpload()
                    }
                }
            }

            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 20.dp, top = 24.dp)
            ) {
                // Loads screenshotUrl as given into a 73x87dp thumbnail. FillBounds stretches the
                // image to that box without keeping its aspect ratio, and tapping it reopens the
                // picker to replace the screenshot.
                AsyncImage(
                    model = imagePath,
                    contentDescription = "已上传截图",
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .width(73.dp)
                        .height(87.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(
                            enabled = canEdit,
                            onClick = interactiveImageClick
                        )
                )

                // During review the icon is not composed, so a screenshot cannot be removed.
                if (canEdit) {
                    // offset comes after size and before clickable, so the 16dp hit area moves
                    // with the icon. x=65 places it over the thumbnail's right edge (65–81dp
                    // against 0–73dp), and y=-12 lifts it above the top edge while staying inside
                    // the 24dp top padding.
                    Image(
                        painter = painterResource(R.drawable.delete),
                        contentDescription = "删除截图",
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier
                            .size(16.dp)
                            .offset(x = 65.dp, y = (-12).dp)
                            .clickable(
                                onClick = remember(onDelete) {
                                    { onDelete() }
                                }
                            )
                    )
                }
            }
        }
    }
}

/**
 * Static result view with no buttons; the sheet can then be closed only by tapping the backdrop.
 * Its spacers are emitted into the caller's Column.
 */
@Composable
internal fun SuccessContent() {
    Spacer(modifier = Modifier.height(14.dp))

    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.fillMaxWidth()
    ) {
        Image(
            painter = painterResource(R.drawable.icon_review_success),
            contentDescription = "审核成功",
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.size(width = 180.dp, height = 124.dp)
        )
    }

    Spacer(modifier = Modifier.height(36.dp))

    FuliText.Label(
        text = "审核成功，奖励已发放",
        color = Color(0xFF333333),
        style = TextStyle(
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 20.sp
        ),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center
    )

    Spacer(modifier = Modifier.height(30.dp))
}

/**
 * Renders one bullet line as up to three spans: the first and third in orange, the second in
 * green. The first segment is always appended, even when empty.
 */
@Composable
private fun RuleLine(first: String, second: String, third: String) {
    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier.fillMaxWidth()
    ) {
        // The 6dp box with a 3dp radius is a circle. A 7dp top pad puts its centre at 10dp, half
        // the 20sp line height, so it lines up with the first text line when the font scale is 1.
        Box(
            modifier = Modifier
                .padding(top = 7.dp)
                .size(6.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(Color(0xFFFF4202))
        )

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFFFF4202),
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp
                    )
                ) {
                    append(first)
                }
                // isBlank also skips segments made only of whitespace, so no styled span is
                // emitted for them.
                if (!second.isBlank()) {
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF35C759),
                            fontWeight = FontWeight.Normal,
                            fontSize = 14.sp
                        )
                    ) {
                        append(second)
                    }
                }
                if (!third.isBlank()) {
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFFFF4202),
                            fontWeight = FontWeight.Normal,
                            fontSize = 14.sp
                        )
                    ) {
                        append(third)
                    }
                }
            },
            fontFamily = AppFonts.fontFamily,
            style = TextStyle(
                fontFamily = AppFonts.fontFamily,
                lineHeight = 20.sp
            )
        )
    }

    Spacer(modifier = Modifier.height(6.dp))
}

/**
 * 44dp-tall pill (22dp radius is half the height). The modifier order matters: clip comes before
 * background so the gradient takes the pill shape, and before clickable so the ripple is clipped
 * too.
 */
@Composable
internal fun SheetButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val modifier = Modifier
        .fillMaxWidth()
        .height(44.dp)
    val modifier2 = modifier.clip(RoundedCornerShape(22.dp))

    val backgroundBrush: Brush = if (enabled) {
        Brush.horizontalGradient(
            colors = listOf(Color(0xFFFF4202), Color(0xFFFFB14D))
        )
    } else {
        // The disabled state uses a gradient with two identical stops, a flat grey that keeps the
        // same Brush type. It is paired with dark text and a clickable that ignores taps.
        Brush.horizontalGradient(
            colors = listOf(Color(0xFFDDDDDD), Color(0xFFDDDDDD))
        )
    }

    val buttonModifier = modifier2
        .background(brush = backgroundBrush)

    val clickModifier = buttonModifier.clickable(
        enabled = enabled,
        onClick = remember(onClick) {
            { onClick() }
        }
    )

    Box(
        contentAlignment = Alignment.Center,
        modifier = clickModifier
    ) {
        FuliText.Label(
            text = text,
            color = if (enabled) Color.White else Color(0xFF333333),
            style = TextStyle(
                fontFamily = AppFonts.fontFamily,
                fontWeight = FontWeight.Medium,
                fontSize = 16.sp
            )
        )
    }
}

/**
 * Shows the rejection view with a fixed heading, a reason and an always-enabled retry button;
 * retry is left entirely to onRetry.
 */
@Composable
internal fun FailedContent(
    reason: String,
    onRetry: () -> Unit
) {
    Spacer(modifier = Modifier.height(14.dp))

    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.fillMaxWidth()
    ) {
        Image(
            painter = painterResource(R.drawable.icon_review_failed),
            contentDescription = "审核失败",
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.size(width = 180.dp, height = 124.dp)
        )
    }

    Spacer(modifier = Modifier.height(32.dp))

    val fontFamily = AppFonts.fontFamily

    FuliText.Label(
        text = "审核失败",
        color = Color(0xFF333333),
        style = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 20.sp
        ),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center
    )

    Spacer(modifier = Modifier.height(10.dp))

    // A blank reason, including the empty string from a null rejectReason, is replaced by a
    // generic instruction to re-upload.
    val displayText: String = if (reason.isBlank()) {
        "评论截图不符合活动要求，请按规范重新上传后提交。"
    } else {
        reason
    }

    // Limited to two centred lines with Clip, so a longer reason is cut at the second line with no
    // ellipsis.
    FuliText.Label(
        text = displayText,
        color = Color(0xFF666666),
        style = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            lineHeight = 22.sp
        ),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        maxLines = 2,
        overflow = TextOverflow.Clip
    )

    Spacer(modifier = Modifier.height(51.dp))

    SheetButton(
        text = "重新提交",
        enabled = true,
        onClick = onRetry
    )
}
