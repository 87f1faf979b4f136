package com.solnoza.reader.feature.novel

import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One page of a chapter as the reader content draws it (chapter, page, title, the page's text, chapter end, ad page). */
typealias ReaderPageData = NovelPage

/**
 * The reader's text in [settings]: its size, its line spacing, the family of its font mode and the weight of its level
 * (-1 to 3, 1 the normal weight, a hundred a step); the chapter title ([title]) 4sp over the font size in bold.
 */
fun readerTextStyle(settings: ReaderSettings, title: Boolean): TextStyle {
    val body = TextStyle(
        fontSize = settings.fontSize.sp,
        lineHeight = (settings.fontSize * settings.lineSpacing).sp,
        fontFamily = when (settings.fontMode) {
            NovelFontMode.System -> FontFamily.Default
            NovelFontMode.Serif -> FontFamily.Serif
            NovelFontMode.Sans -> FontFamily.SansSerif
        },
        fontWeight = FontWeight(400 + (settings.fontWeightLevel - 1) * 100),
    )
    return if (title) body.copy(fontSize = (settings.fontSize + 4).sp, lineHeight = TextUnit.Unspecified, fontWeight = FontWeight.Bold) else body
}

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
