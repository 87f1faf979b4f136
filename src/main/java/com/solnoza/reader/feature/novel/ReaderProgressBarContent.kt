/*
 * Builds a reading-progress panel with a header line and chapter title, a label that can appear
 * above the slider, a bubble slider, and a row with a hint and previous/next chapter pills. Slider
 * movement is forwarded to onProgressChange. When the drag ends, onProgressFinished receives
 * progressState.value as it is at that moment, so the caller has to keep progressState updated for
 * the final position to be reported. The bubble text is built from pageCount, while the slider
 * position comes from progressValue.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.SliderColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Colors are taken from readerStyle.colors; trackColor and sliderColors are passed straight to the
 * slider and label.
 */
@Composable
fun ReaderProgressBarContent(
    isCompact: Boolean,
    chapterIndex: Int,
    progressValue: Float,
    progressState: MutableState<Float>,
    onProgressChange: (Float) -> Unit,
    onProgressFinished: (Float) -> Unit,
    pageCount: Int,
    trackColor: Color,
    readerStyle: ReaderStyle,
    sliderColors: SliderColors,
    title: String,
    showProgress: MutableState<Boolean>,
    previousLabel: String,
    nextHint: String,
    onPreviousChapter: () -> Unit,
    onNextChapter: () -> Unit
) {
    val style = readerStyle
    val colors = style.colors

    val horizontalPadding = 14.dp
    // Compact layouts use 10 dp of vertical padding instead of 12 dp; horizontal padding is 14 dp
    // in both cases.
    val verticalPadding = if (isCompact) 10.dp else 12.dp
    // A plain Int, converted to sp at each use, is shared by the header label and the hint text so
    // both stay the same size.
    val textSize = 12

    Column(
        modifier = Modifier.padding(horizontalPadding, verticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "\u9605\u8bfb\u8fdb\u5ea6",
                    color = colors.textSecondary,
                    fontSize = textSize.sp
                )
                Spacer(modifier = Modifier.height(3.dp))
                // A single line with an ellipsis keeps the header a fixed height when chapter
                // titles are long.
                Text(
                    text = title,
                    color = colors.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        Spacer(modifier = Modifier.height(6.dp))

        // Both conditions are needed: at chapterIndex 0 the label stays hidden even when
        // showProgress is true, and AnimatedVisibility animates it in and out as either condition
        // changes.
        val hasPrevious = showProgress.value && chapterIndex > 0
        AnimatedVisibility(visible = hasPrevious) {
            ReaderControlLabel(style, trackColor, previousLabel)
        }

        // The lambda is remembered with its inputs as keys, so the slider receives the same
        // instance across recompositions until progressState or the callback changes.
        val onValueChange = remember(progressState, onProgressChange) {
            { value: Float -> onProgressChange(value) }
        }
        // progressState.value is read when the lambda runs, not when it is composed. For example,
        // if the caller stored 0.75 during the drag, release reports 0.75.
        val onValueChangeFinished = remember(onProgressFinished, progressState) {
            { onProgressFinished(progressState.value) }
        }

        // For example, pageCount 42 shows "42%" in the bubble, whatever progressValue is.
        val percentText = "$pageCount%"

        // The end labels are fixed at 0% and 100%, and the slider is always enabled.
        ReaderBubbleSlider(
            value = progressValue,
            onValueChange = onValueChange,
            onValueChangeFinished = onValueChangeFinished,
            valueText = percentText,
            startLabel = "0%",
            endLabel = "100%",
            enabled = true,
            trackColor = trackColor,
            activeColor = colors.textPrimary,
            inactiveColor = colors.textSecondary,
            colors = sliderColors,
            modifier = Modifier.fillMaxWidth()
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Uses the same condition as hasPrevious, so the fixed hint text appears together with
            // the label above the slider; otherwise the caller's nextHint is shown.
            val hintText = if (showProgress.value && chapterIndex > 0) {
                "\u677e\u624b\u540e\u8fdb\u5165\u5bf9\u5e94\u7ae0\u8282"
            } else {
                nextHint
            }

            // weight(1f) lets the hint fill the remaining width, which pushes both pills to the
            // end of the row.
            Text(
                text = hintText,
                color = colors.textSecondary,
                fontSize = textSize.sp,
                modifier = Modifier.weight(1f)
            )

            // Both pills are always rendered, 8 dp apart, and their clicks go straight to the
            // caller's callbacks.
            ReaderChapterPill(
                textColor = colors.textPrimary,
                text = "\u4e0a\u4e00\u7ae0",
                onClick = onPreviousChapter,
                isCompact = isCompact
            )

            Spacer(modifier = Modifier.width(8.dp))

            ReaderChapterPill(
                textColor = colors.textPrimary,
                text = "\u4e0b\u4e00\u7ae0",
                onClick = onNextChapter,
                isCompact = isCompact
            )
        }
    }
}
