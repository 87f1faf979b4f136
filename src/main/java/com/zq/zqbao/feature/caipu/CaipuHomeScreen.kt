/*
 * Draws the recipe home tab from CaipuHomeViewModel's uiState and coinFlow. The layout is a header
 * with the coin text and a search button, a horizontal row of category chips, an optional error or
 * loading line, and a vertical list of recipe videos. Taps are passed up through onSearch,
 * onOpenCategory and onOpenVideo. The only call back into the view model is refresh, from the
 * error line. Both flows are collected with collectAsState, so each new value recomposes the
 * screen.
 */
package com.zq.zqbao.feature.caipu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil3.compose.AsyncImage
import com.zq.zqbao.data.remote.model.CaipuCategory

/**
 * The recipe home tab: coin balance and search, the category chips (each opens
 * caipu_category_list), then the recipe video feed.
 */
@Composable
fun CaipuHomeScreen(
    onSearch: () -> Unit,
    onOpenCategory: (CaipuCategory) -> Unit,
    onOpenVideo: (CaipuVideoItem) -> Unit,
    viewModel: CaipuHomeViewModel = hiltViewModel(),
) {
    // state carries the categories, the videos and the load flags.
    val state by viewModel.uiState.collectAsState()
    // coinFlow starts at "0", so the header shows that until the user's balance arrives.
    val coin by viewModel.coinFlow.collectAsState()
    Column(Modifier.fillMaxSize().background(Color(0xFFF8F8F8))) {
        Row(Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all spare width, which pushes the coin text and the
            // search button to the row's end.
            Text("菜谱", fontSize = 20.sp, color = Color(0xFF222222), modifier = Modifier.weight(1f))
            Text("金币 $coin", fontSize = 14.sp, color = Color(0xFFFF8A3D))
            TextButton(onClick = onSearch) { Text("搜索", color = Color(0xFF333333)) }
        }
        LazyRow(Modifier.fillMaxWidth().background(Color.White).padding(bottom = 8.dp)) {
            // Chips are keyed by category id, so ids must be unique within the list or LazyRow
            // throws.
            items(state.categories, key = { it.id }) { category ->
                Text(category.name, fontSize = 14.sp, color = Color(0xFF333333),
                    modifier = Modifier.padding(start = 12.dp).clip(RoundedCornerShape(14.dp))
                        .background(Color(0xFFF2F2F2)).clickable { onOpenCategory(category) }
                        .padding(horizontal = 12.dp, vertical = 6.dp))
            }
        }
        when {
            // The error shows only while no videos are listed, so a failed refresh over an
            // existing feed shows nothing. Tapping the error text calls refresh again.
            state.errorMessage != null && state.videos.isEmpty() ->
                TextButton(onClick = viewModel::refresh, modifier = Modifier.padding(16.dp)) { Text(state.errorMessage.orEmpty(), color = Color(0xFFE53935)) }
            // The loading line also shows only on an empty feed. When an error and loading hold
            // together, the error branch wins because it comes first.
            state.isLoading && state.videos.isEmpty() ->
                Text("加载中...", color = Color(0xFF999999), modifier = Modifier.padding(16.dp))
        }
        // The video list sits below the when block in the same Column, so an error or loading line
        // pushes it down.
        LazyColumn(Modifier.fillMaxSize()) {
            // Videos are keyed by id; appendVideoPage keeps one copy per id, which unique keys
            // require.
            items(state.videos, key = { it.id }) { video ->
                Row(Modifier.fillMaxWidth().clickable { onOpenVideo(video) }.padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    // Covers keep a 16:9 box 120 dp wide (67.5 dp tall), so rows keep their height
                    // while images load. The grey background shows until the image arrives.
                    AsyncImage(model = video.coverUrl, contentDescription = video.name, contentScale = ContentScale.Crop,
                        modifier = Modifier.width(120.dp).aspectRatio(16f / 9f).clip(RoundedCornerShape(8.dp)).background(Color(0xFFEEEEEE)))
                    Spacer(Modifier.width(12.dp))
                    Text(video.name, fontSize = 15.sp, color = Color(0xFF222222))
                }
            }
        }
    }
}
