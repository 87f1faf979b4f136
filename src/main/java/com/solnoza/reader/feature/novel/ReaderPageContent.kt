package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One reader page as the page transition shows it. */
typealias PageState = NovelPage

/**
 * The reader's text in [style]: its size, its line spacing, the family of its font mode and the weight of its level
 * (-1 to 3, 1 the normal weight, a hundred a step); the still page and the paged reader both draw with it.
 */
fun readerTextStyle(style: ReaderStyle): TextStyle = TextStyle(
    fontSize = style.fontSize.sp,
    lineHeight = (style.fontSize * style.lineSpacing).sp,
    fontFamily = when (style.fontMode) {
        NovelFontMode.System -> FontFamily.Default
        NovelFontMode.Serif -> FontFamily.Serif
        NovelFontMode.Sans -> FontFamily.SansSerif
    },
    fontWeight = FontWeight(400 + (style.fontWeightLevel - 1) * 100),
)

/** One page of the reader in [style]: the chapter title on a chapter's first page, then the page's text. */
@Composable
fun ReaderPageContent(page: PageState, style: ReaderStyle) {
    val text = readerTextStyle(style)
    Column(modifier = Modifier.fillMaxSize().background(style.theme.backgroundColor)) {
        if (page.pageIndex == 0) {
            Text(page.title, color = style.theme.textColor,
                style = text.copy(fontSize = (style.fontSize + 4).sp, lineHeight = TextUnit.Unspecified, fontWeight = FontWeight.Bold))
            Spacer(Modifier.height(16.dp))
        }
        Text(page.content, color = style.theme.textColor, style = text)
    }
}
