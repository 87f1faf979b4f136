package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One reader page as the page transition shows it. */
typealias PageState = NovelPage

/**
 * One page of the reader in [style]: on a chapter's first page its title and a 24dp gap, then the page's text
 * ([readerTextStyle], as [paginateChapter] cuts it).
 */
@Composable
fun ReaderPageContent(page: PageState, style: ReaderStyle) {
    val text = readerTextStyle(style, false)
    Column(modifier = Modifier.fillMaxSize().background(style.theme.backgroundColor)) {
        if (page.pageIndex == 0) {
            Text(page.title, color = style.theme.textColor, style = readerTextStyle(style, true))
            Spacer(Modifier.height(24.dp))
        }
        Text(page.content, color = style.theme.textColor, style = text)
    }
}
