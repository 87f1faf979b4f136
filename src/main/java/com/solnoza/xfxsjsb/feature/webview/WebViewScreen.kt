/*
 * Builds a page with a back button and a title above a WebView. The screen keeps a progress value
 * and a loading flag and passes both, with the URL, to WebViewFactory. WebPage then stacks the
 * progress overlay over the view while the loading flag is true.
 */
package com.solnoza.xfxsjsb.feature.webview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.di.ProgressOverlayContent
import app.di.WebViewFactory

/**
 * The `webview/{title}?url={url}` page (agreements, rules, find password): the title over a WebView that
 * WebViewFactory builds and loads; a thin progress bar shows while the page loads.
 */
@Composable
fun WebViewScreen(title: String, url: String, onBack: () -> Unit) {
    // Remembered without a key, so both values survive recomposition and stay as they are when url
    // changes.
    val progress = remember { mutableFloatStateOf(0f) }
    val loading = remember { mutableStateOf(true) }
    // Keyed on url, so a new factory is made only when the URL changes.
    val factory = remember(url) { WebViewFactory(url, progress, loading, 0) }
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("返回") }
            Text(title, fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        WebPage(factory, loading, progress)
    }
}

@Composable
private fun WebPage(factory: WebViewFactory, loading: MutableState<Boolean>, progress: MutableFloatState) {
    // The overlay comes second in the Box, so it is drawn over the WebView.
    Box(modifier = Modifier.fillMaxSize()) {
        AndroidView(factory = factory, modifier = Modifier.fillMaxSize())
        // Reading loading.value subscribes this composable, so setting the flag to false animates
        // the overlay out.
        AnimatedVisibility(visible = loading.value) { ProgressOverlayContent(progress) }
    }
}
