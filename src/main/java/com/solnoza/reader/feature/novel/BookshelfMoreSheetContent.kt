/*
 * Builds the content of a bottom sheet of options for one book on the bookshelf. The composable
 * keeps no state of its own apart from its scroll position. It derives a few labels from the book
 * and its reading progress, then lays out a header with a continue-reading button, a card with
 * three metrics, the intro and tags, a row with pin and delete actions, and a cancel line. Every
 * tap goes straight to one of the caller's callbacks, so any change to the shelf or to navigation
 * happens in the caller.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import textformat.toDisplayText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BookshelfMoreSheetContent(
    book: BookItem,
    pinned: Boolean,
    readProgress: NovelReadingProgress,
    lastReadChapter: String,
    inBookshelf: Boolean,
    tags: List<String>,
    onContinueReading: () -> Unit,
    onDetailClick: () -> Unit,
    onPinToggle: () -> Unit,
    onDelete: () -> Unit,
    onCancel: () -> Unit
) {
    // The count is zero only when both indices are zero. Any progress at all reports chapterIndex
    // plus one: chapter 0 with page 3 gives 1, and chapter 4 gives 5.
    val readChapterCount = if (
        readProgress.chapterIndex > 0 ||
        readProgress.pageIndex > 0
    ) {
        readProgress.chapterIndex + 1
    } else {
        0
    }
    val readChapterText = "读到第${readChapterCount}章"

    // Relative time is worked out from book.updatedAt, the same field the update label below uses.
    // It is null, and so shows the fallback label, when updatedAt is missing or parseDateToMillis
    // returns null for it.
    val lastReadText = parseDateToMillis(book.updatedAt)
        ?.let { lastReadMillis ->
            val today = parseDateToMillis(
                SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                ).format(Date())
            ) ?: return@let "最近"

            // Whole days between the date and today, never negative
            val days = maxOf(0L, (today - lastReadMillis) / 86_400_000L)

            // Integer division truncates, so a gap of 3 days and 20 hours yields 3. A date after
            // today gives a negative difference, which the clamp turns into 0, so it shows as
            // today.
            when (days) {
                0L -> "今天"
                1L -> "1天前"
                else -> "${days}天前"
            }
        } ?: "未阅读"

    // This label is fixed and is not derived from any date; only inBookshelf decides between the
    // two strings.
    val bookshelfDays = if (inBookshelf) "1天" else "未加入"

    // This keeps the first ten characters of the trimmed value only when all ten exist, which is
    // the length of the yyyy-MM-dd form. A shorter value, or a null, falls back to updateInfo when
    // that is not blank, and otherwise to null.
    val updateText = book.updatedAt
        ?.trim()
        ?.take(10)
        ?.takeIf { it.length == 10 }
        ?.let { "${it}更新" }
        ?: book.updateInfo.takeIf { it.isNotBlank() }

    // The scroll lets the sheet stay usable when the content is taller than the space available.
    // The navigation bar padding keeps the cancel line above the system bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .padding(horizontal = 18.dp)
            .padding(bottom = 22.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            bookCover(
                item = book,
                width = 52.dp,
                height = 70.dp,
                radius = 7.dp
            )

            Spacer(Modifier.width(12.dp))

            // The weight gives the title column whatever width the cover and the button leave, so
            // a long title or author line is cut off with an ellipsis instead of pushing the
            // button off screen.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = book.title.toDisplayText(),
                    color = Color(0xFF252A33),
                    fontSize = 20.sp,
                    lineHeight = 25.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(Modifier.height(6.dp))

                // listOfNotNull drops a blank author and a null updateText before joining them.
                // With neither present the line is empty, and with only one present no separator
                // appears.
                Text(
                    text = listOfNotNull(
                        book.author.takeIf { it.isNotBlank() },
                        updateText
                    ).joinToString(" · "),
                    color = Color(0xFF9A9A9A),
                    fontSize = 15.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            Spacer(Modifier.width(10.dp))

            // The clip comes before the background and the click handler so that both the fill and
            // the touch ripple follow the rounded shape. The padding comes after the click
            // handler, so the padded area also responds to taps.
            Text(
                text = "继续阅读",
                modifier = Modifier
                    .clip(RoundedCornerShape(24.dp))
                    .background(Color(0xFFF5F5F5))
                    .clickable { onContinueReading() }
                    .padding(horizontal = 18.dp, vertical = 11.dp),
                color = Color(0xFF252A33),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        Spacer(Modifier.height(20.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .background(Color(0xFFFFFBF6))
                .padding(horizontal = 18.dp, vertical = 18.dp)
        ) {
            // The three metrics have equal weights, so each takes a third of the row after the two
            // 12 dp gaps.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                BookshelfMoreMetric(
                    title = readChapterText,
                    subtitle = lastReadChapter,
                    modifier = Modifier.weight(1f)
                )

                BookshelfMoreMetric(
                    title = lastReadText,
                    subtitle = "阅读过",
                    modifier = Modifier.weight(1f)
                )

                BookshelfMoreMetric(
                    title = bookshelfDays,
                    subtitle = if (inBookshelf) "已加入书架" else "未加入书架",
                    modifier = Modifier.weight(1f)
                )
            }

            Spacer(Modifier.height(20.dp))

            Text(
                text = book.intro.ifBlank { "暂无简介" },
                color = Color(0xFF666666),
                fontSize = 16.sp,
                lineHeight = 28.sp,
                maxLines = 4,
                overflow = TextOverflow.Ellipsis
            )

            Spacer(Modifier.height(18.dp))

            // The tags wrap onto as many lines as they need inside the weighted FlowRow. Bottom
            // alignment keeps the details link level with the last line of tags.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Bottom
            ) {
                FlowRow(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    tags.forEach { tag ->
                        detailTag(tag)
                    }
                }

                Spacer(Modifier.width(10.dp))

                Text(
                    text = "去详情",
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { onDetailClick() }
                        .padding(horizontal = 4.dp, vertical = 4.dp),
                    color = Color(0xFF7257E8),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        Spacer(Modifier.height(24.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // The label depends on the current pinned state, but the same onPinToggle callback
            // runs in both cases, and the caller decides what it does.
            BookshelfMoreActionButton(
                icon = BookshelfIcons.Pin,
                text = if (pinned) "取消置顶" else "置顶",
                color = Color(0xFF333333),
                onClick = onPinToggle
            )

            BookshelfMoreActionButton(
                icon = BookshelfIcons.Delete,
                text = "删除",
                color = Color(0xFFFF4D4F),
                onClick = onDelete
            )
        }

        Spacer(Modifier.height(24.dp))

        Text(
            text = "取消",
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .clickable { onCancel() }
                .padding(horizontal = 0.dp, vertical = 12.dp),
            color = Color(0xFF252A33),
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
