package com.solnoza.reader.feature.novel

import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One page of a chapter as the reader content draws it (chapter, page, title, the page's text, chapter end, ad page). */
typealias ReaderPageData = NovelPage

/** The reader's text in [settings]: the chapter title ([title]) 4sp over the font size in bold, the body at the font size with its line spacing. */
fun readerTextStyle(settings: ReaderSettings, title: Boolean): TextStyle =
    if (title) TextStyle(fontSize = (settings.fontSize + 4).sp, fontWeight = FontWeight.Bold)
    else TextStyle(fontSize = settings.fontSize.sp, lineHeight = (settings.fontSize * settings.lineSpacing).sp)

/**
 * Cuts chapter [chapterIndex]'s [content] into the pages that fit the [size] px page box, as [ReaderPage] draws them:
 * the first page under the [title] in [titleStyle] and a 24dp gap, each page's lines in [bodyStyle]. Before the box
 * is measured the chapter is one page. The last page is the chapter's end.
 */
fun paginateChapter(
    measurer: TextMeasurer, density: Density, chapterIndex: Int, title: String, content: String, size: IntSize,
    titleStyle: TextStyle, bodyStyle: TextStyle,
): List<ReaderPageData> {
    if (size.width <= 0 || size.height <= 0) return listOf(NovelPage(chapterIndex, 0, title, content, true))
    val constraints = Constraints(maxWidth = size.width)
    val titleHeight = measurer.measure(title, titleStyle, constraints = constraints, density = density).size.height +
        with(density) { 24.dp.roundToPx() }
    val texts = ArrayList<String>()
    var rest = content
    while (true) {
        val height = size.height - if (texts.isEmpty()) titleHeight else 0
        val layout = measurer.measure(rest, bodyStyle, constraints = constraints, density = density)
        if (layout.size.height <= height) {
            texts += rest
            break
        }
        // The last line that ends inside the page; a page after the first keeps at least one line.
        var line = layout.getLineForVerticalPosition(height.toFloat())
        if (layout.getLineBottom(line) > height) line -= 1
        val end = if (line < 0) (if (texts.isEmpty()) 0 else layout.getLineEnd(0)) else layout.getLineEnd(line)
        texts += rest.substring(0, end).trimEnd('\n')
        rest = rest.substring(end).trimStart('\n')
        if (rest.isEmpty()) break
    }
    return texts.mapIndexed { i, text -> NovelPage(chapterIndex, i, title, text, i == texts.lastIndex) }
}
