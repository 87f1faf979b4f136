@file:JvmName("CaipuRecipeScreens")

package com.zq.zqbao.feature.caipu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Pieces of the recipe pages the novel package's Java restart lambdas call (ComposableDelegate, ComposableDispatch;
// CaipuPanel through CaipuScreens, for NovelPanelLambda).

/** A recipe figure: [label] and its [value] at the two ends of a line. */
@Composable
fun Screen(label: String, value: String) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = Color(0xFF999999), fontSize = 14.sp)
        Text(value, color = Color(0xFF333333), fontSize = 14.sp)
    }
}

/** A recipe's tag as a small rounded label. */
@Composable
fun RecipeLabel(text: String) =
    Text(text, Modifier.background(Color(0xFFFFF1E6), RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
        color = Color(0xFFFF6A00), fontSize = 11.sp)

/** A recipe panel: [items] one a line, a tap passing the item to [onSelect], and a "more" button running [onMore]. */
@Composable
fun CaipuPanel(items: List<*>, onMore: () -> Unit, onSelect: (Any?) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        items.forEach { item ->
            Text(item.toString(), Modifier.fillMaxWidth().clickable { onSelect(item) }.padding(horizontal = 16.dp, vertical = 8.dp),
                color = Color(0xFF333333), fontSize = 14.sp)
        }
        TextButton(onClick = onMore) { Text("查看更多", color = Color(0xFFFF6A00), fontSize = 13.sp) }
    }
}

// The search bar and container as the restart lambda l (kinds 5 and 6) calls them through CaipuScreens; unused.
/** 返回 ([onBack]), a keyword field starting from [viewModel]'s keyword, and 搜索, which hands the keyword to [onSearch]. */
@Composable
fun CaipuSearchBar(modifier: Modifier, onBack: () -> Unit, onSearch: (String) -> Unit, viewModel: CaipuSearchViewModel) {
    val keyword = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(viewModel.uiState.value.keyword) }
    Row(modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
        TextButton(onClick = onBack) { Text("返回") }
        androidx.compose.foundation.text.BasicTextField(keyword.value, { keyword.value = it }, Modifier.weight(1f), singleLine = true)
        TextButton(onClick = { onSearch(keyword.value) }) { Text("搜索") }
    }
}

/** [content] in a box aligned by [alignment]; a tap runs [onClick]. */
@Composable
fun CaipuContainer(onClick: () -> Unit, modifier: Modifier, alignment: androidx.compose.ui.Alignment, content: @Composable () -> Unit) {
    androidx.compose.foundation.layout.Box(modifier.clickable(onClick = onClick), contentAlignment = alignment) { content() }
}
