package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.FuliText

/** The welfare list's items one a line; a tap passes the item to [onClick]. (Called by the novel package's ListComposableWrapper.) */
object FuliListSection {
    @JvmStatic
    @Composable
    fun listItems(items: List<*>, onClick: (Any?) -> Unit) {
        Column(Modifier.fillMaxWidth()) {
            items.forEach { item ->
                FuliText(text = item.toString(), style = TextStyle(fontSize = 14.sp),
                    modifier = Modifier.fillMaxWidth().clickable { onClick(item) }.padding(horizontal = 16.dp, vertical = 10.dp))
            }
        }
    }
}

/** The items as a scrolling row of choices; a tap passes the item to [onSelect]. (Called by the novel package's ListComposableWrapper.) */
object FuliScreens {
    @JvmStatic
    @Composable
    fun selectableItems(items: List<*>, onSelect: (Any?) -> Unit) {
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items.forEach { item -> TextButton(onClick = { onSelect(item) }) { FuliText(text = item.toString()) } }
        }
    }
}
