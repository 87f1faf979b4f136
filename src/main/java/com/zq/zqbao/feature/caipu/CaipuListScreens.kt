/*
 * Recipe list screens built on one shared row and top bar: a search screen, a category list and
 * the user's collection. The search screen keeps the query text locally and sends it to
 * RecipeSearchViewModel.search on the keyboard action, the button or a history tap. Both paged
 * lists call their view model's loadMore when a row near the end is composed. Each paged list ends
 * with one footer row that shows error, loading, empty or end text in that priority. The category
 * screen calls start whenever categoryId changes.
 */
package com.zq.zqbao.feature.caipu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil3.compose.AsyncImage
import com.zq.zqbao.data.remote.model.CaipuRecipeCard

/** A recipe as a list row: picture, name and description. */
@Composable
fun RecipeCardItem(card: CaipuRecipeCard, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area responds to taps too.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically) {
        AsyncImage(model = card.imageUrl, contentDescription = card.name, contentScale = ContentScale.Crop,
            modifier = Modifier.size(72.dp).clip(RoundedCornerShape(8.dp)).background(Color(0xFFEEEEEE)))
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column the width left after the 72 dp picture and the 12 dp
        // gap.
        Column(Modifier.weight(1f)) {
            Text(card.name, fontSize = 16.sp, color = Color(0xFF222222), maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(card.description, fontSize = 13.sp, color = Color(0xFF888888), maxLines = 2, overflow = TextOverflow.Ellipsis)
            // The collect-count line is left out when the count is 0 or less, so such a row shows
            // only name and description.
            if (card.collectCount > 0) Text("${card.collectCount}人收藏", fontSize = 12.sp, color = Color(0xFFB3A063))
        }
    }
}

@Composable
private fun ListTop(title: String, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onBack) { Text("返回", color = Color(0xFF333333)) }
        Text(title, fontSize = 18.sp, color = Color(0xFF222222))
    }
}

/** caipu_search: keyword, this session's history, results; a result opens its recipe. */
@Composable
fun CaipuSearchScreen(onBack: () -> Unit, onOpenRecipe: (Long) -> Unit, viewModel: RecipeSearchViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    // remember seeds the field with the view model's keyword only at first composition, so later
    // keyword changes in state do not overwrite what the user types.
    val query = remember { mutableStateOf(state.keyword) }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        ListTop("搜索菜谱", onBack)
        Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The keyboard's search action and the button next to the field both send the current
            // text.
            OutlinedTextField(query.value, { query.value = it }, Modifier.weight(1f), singleLine = true,
                placeholder = { Text("菜名或食材") }, keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { viewModel.search(query.value) }))
            TextButton(onClick = { viewModel.search(query.value) }) { Text("搜索") }
        }
        // History shows only before a search has run and only when there are entries.
        if (!state.searched && state.history.isNotEmpty()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("搜索历史", fontSize = 14.sp, color = Color(0xFF222222), modifier = Modifier.weight(1f))
                TextButton(onClick = viewModel::clearHistory) { Text("清空", color = Color(0xFF999999)) }
            }
            // A history tap fills the field and searches at once, so the field matches the results
            // shown.
            state.history.forEach { keyword ->
                Text(keyword, color = Color(0xFF555555), modifier = Modifier.fillMaxWidth()
                    .clickable { query.value = keyword; viewModel.search(keyword) }.padding(horizontal = 16.dp, vertical = 8.dp))
            }
        }
        when {
            // Loading wins over error and empty. The empty message also needs searched, so the
            // first visit stays blank.
            state.isLoading -> Text("搜索中...", color = Color(0xFF999999), modifier = Modifier.padding(16.dp))
            state.errorMessage != null -> Text(state.errorMessage.orEmpty(), color = Color(0xFFE53935), modifier = Modifier.padding(16.dp))
            state.searched && state.results.isEmpty() -> Text("没有找到相关菜谱", color = Color(0xFF999999), modifier = Modifier.padding(16.dp))
        }
        LazyColumn(Modifier.fillMaxSize()) {
            // Results are keyed by recipe id, so the list must not hold the same id twice.
            items(state.results, key = { it.id }) { card -> RecipeCardItem(card) { onOpenRecipe(card.id) } }
        }
    }
}

/** caipu_category_list: one category's recipes; nearing the end loads the next page. */
@Composable
fun CaipuCategoryListScreen(
    categoryId: Long, title: String, onBack: () -> Unit, onOpenRecipe: (Long) -> Unit,
    viewModel: CaipuCategoryListViewModel = hiltViewModel()
) {
    // The effect is keyed on categoryId, so it runs again only when the category changes. A new
    // title alone does not restart it.
    LaunchedEffect(categoryId) { viewModel.start(categoryId, title) }
    val state by viewModel.state.collectAsState()
    Column(Modifier.fillMaxSize().background(Color.White)) {
        ListTop(title, onBack)
        LazyColumn(Modifier.fillMaxSize()) {
            // Rows are keyed by card id; the category view model adds only unseen ids, so the keys
            // stay unique.
            items(state.items.size, key = { state.items[it].id }) { index ->
                val card = state.items[index]
                // With 20 rows, lastIndex is 19, so rows 17, 18 and 19 each start an effect keyed
                // on the list size. Each effect fires when first composed and again after the size
                // changes. loadMore's own guards drop the extra calls while a page is loading.
                if (index >= state.items.lastIndex - 2) LaunchedEffect(state.items.size) { viewModel.loadMore() }
                RecipeCardItem(card) { onOpenRecipe(card.id) }
            }
            // A fixed-key footer always follows the rows, so the status text has a place even when
            // the list is empty.
            item(key = "loading_or_end") {
                Text(
                    when {
                        // The order matters: an error hides the loading, empty and end texts. The
                        // empty else string leaves the footer blank while more pages are still to
                        // come.
                        state.errorMessage != null -> state.errorMessage.orEmpty()
                        state.isLoading || state.isLoadingMore -> "加载中..."
                        state.items.isEmpty() -> "暂无菜谱"
                        !state.hasMore -> "没有更多了"
                        else -> ""
                    },
                    color = Color(0xFF999999), fontSize = 13.sp, modifier = Modifier.fillMaxWidth().padding(16.dp)
                )
            }
        }
    }
}

/** caipu_my_collection: the recipes the user collected; nearing the end loads the next page. */
@Composable
fun CaipuMyCollectionScreen(onBack: () -> Unit, onOpenRecipe: (Long) -> Unit, viewModel: CaipuRecipeViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize().background(Color.White)) {
        ListTop("我的收藏", onBack)
        LazyColumn(Modifier.fillMaxSize()) {
            // Rows are keyed by card id, so the list must not hold the same id twice.
            items(state.items.size, key = { state.items[it].id }) { index ->
                val card = state.items[index]
                // This uses the same near-end trigger as the category list, but it drives
                // CaipuRecipeViewModel.loadMore.
                if (index >= state.items.lastIndex - 2) LaunchedEffect(state.items.size) { viewModel.loadMore() }
                RecipeCardItem(card) { onOpenRecipe(card.id) }
            }
            item(key = "loading_or_end") {
                Text(
                    when {
                        state.errorMessage != null -> state.errorMessage.orEmpty()
                        // This state also has isRefreshing, which counts as loading in the footer.
                        state.isLoading || state.isRefreshing || state.isLoadingMore -> "加载中..."
                        // The empty text appears only once no error is set and nothing is loading
                        // or refreshing.
                        state.items.isEmpty() -> "还没有收藏菜谱"
                        !state.hasMore -> "没有更多了"
                        else -> ""
                    },
                    color = Color(0xFF999999), fontSize = 13.sp, modifier = Modifier.fillMaxWidth().padding(16.dp)
                )
            }
        }
    }
}
