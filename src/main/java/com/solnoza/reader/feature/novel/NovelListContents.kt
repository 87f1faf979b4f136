package com.solnoza.reader.feature.novel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.zq.zqbao.data.remote.model.FeedbackThreadMessage
import com.zq.zqbao.feature.feedback.ThreadImageClickAction

/** The key of a book in the novel column (kind 0) and grid (kind 1) lists: its id. */
data class NovelItemKey(val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = (item as BookItem).id
}

/** The cover size of a cell of the novel book grid. */
data class NovelGridConfig(val coverWidth: Dp, val coverHeight: Dp)

/** A horizontal row of book covers with titles; a tap hands the book to [onSelect] ([kind] tells the two sections apart). */
class RowSectionContent(
    val kind: Int,
    val books: List<*>,
    val onSelect: Function1<*, *>,
) : @Composable (LazyItemScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(scope: LazyItemScope) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(books.size) { index ->
                val book = books[index] as BookItem
                Column(Modifier.width(72.dp).clickable { (onSelect as (BookItem) -> Unit)(book) }) {
                    bookCover(book, 72.dp, 96.dp, 6.dp)
                    Spacer(Modifier.height(4.dp))
                    Text(book.title, color = Color(0xFF222222), fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}

/**
 * Item [index] of a lazy list or grid built from [items] (so [invoke] takes either item scope).
 * Kind 0: a book row of the novel column ([second] holds the id of the book last tapped); kind 1: a
 * book cell of the novel grid ([second] is its NovelGridConfig); [third] gets the tapped book.
 * Kind 3: image [index] of a feedback thread message ([second] is the image click callback, [third]
 * the message).
 */
class ListItemContent(
    val items: List<*>,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : @Composable (Any?, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(scope: Any?, index: Int) {
        when (kind) {
            3 -> AsyncImage(
                model = items[index] as String,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(80.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .clickable(onClick = ThreadImageClickAction(second as Function2<*, *, *>, third as FeedbackThreadMessage, index) as () -> Unit),
            )
            1 -> {
                val book = items[index] as BookItem
                val config = second as NovelGridConfig
                Column(Modifier.padding(8.dp).clickable { (third as (BookItem) -> Unit)(book) }) {
                    bookCover(book, config.coverWidth, config.coverHeight, 6.dp)
                    Spacer(Modifier.height(4.dp))
                    Text(book.title, color = Color(0xFF222222), fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
            else -> {
                val book = items[index] as BookItem
                SearchBookRow(book) {
                    (second as MutableState<String?>).value = book.id
                    (third as (BookItem) -> Unit)(book)
                }
            }
        }
    }
}
