/*
 * Shows a game's web page full screen under a header with a back arrow, the game's name and a
 * reload button, and fades in a loading indicator while a page loads. The screen keeps its state
 * in remembered holders and passes them by reference into `NovelListContent2`, which serves as the
 * `AndroidView` factory; that code writes the holders and the composable reacts. Effects start the
 * ad controller for the host activity, reset the pending flag, notify the view model on disposal,
 * and pause or resume the current web view with the lifecycle. Bumping `webViewKey` throws away
 * the web view and builds a new one.
 */
@file:JvmName("GameWebViewScreenKt")

package com.zq.zqbao.feature.game

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.solnoza.reader.feature.novel.NovelListContent2
import com.zq.zqbao.R
import theme.Tokens
import theme.getAppStyle

@Composable
fun GameWebViewScreen(
    onBack: () -> Unit,
    onItemClick: (GameItem) -> Unit,
    viewModel: GameStateHolder = hiltViewModel(),
) {
    // With no game the composable returns before any state or effect is set up and draws nothing.
    val game = viewModel.game ?: return
    val appStyle = getAppStyle()
    val scale = Tokens.current.dimens.scale
    val context = LocalContext.current
    // This is null when the context is not an `Activity`; the ad controller is then never
    // initialized.
    val activity = context as? Activity

    // Each holder is passed to `NovelListContent2` below, so it can read and write them after
    // composition.
    val progress = remember { mutableFloatStateOf(0f) }
    val isLoading = remember { mutableStateOf(true) }
    val isPending = remember { mutableStateOf(false) }
    val activeWebView = remember { mutableStateOf<android.webkit.WebView?>(null) }
    val cachedParams = remember { mutableStateOf<GameNavigationParams?>(null) }
    val webViewKey = remember { mutableIntStateOf(0) }
    val loadCounter = remember { mutableIntStateOf(0) }

    val adController = viewModel.adController
    // The effect is keyed on both values, so `initialize` runs again whenever the activity or
    // controller instance changes; disposal does no cleanup.
    DisposableEffect(activity, adController) {
        activity?.let { act ->
            adController.initialize(act)
        }
        onDispose {}
    }

    // The effect resets the flag as soon as it turns true, so each true value lasts one frame.
    // Setting it back to false restarts the effect with the `false` key, which does nothing.
    LaunchedEffect(isPending.value) {
        if (isPending.value) {
            isPending.value = false
        }
    }

    // The `Unit` key means this runs exactly once, when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose { viewModel.onScreenDisposed() }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // Pause and resume the web view with the screen's lifecycle
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> activeWebView.value?.onResume()
                Lifecycle.Event.ON_PAUSE -> activeWebView.value?.onPause()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer stops a disposed screen from reaching a stale web view through
        // later lifecycle events.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header sizes scale with the theme; with a scale of 1.5 the bar is 66 dp tall, the back
        // icon 36 dp and the reload button 60 dp.
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).height((44f * scale).dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // With `indication = null` the back icon shows no ripple, so this source only tracks
            // interaction state.
            val backInteractionSource = remember { MutableInteractionSource() }

            Image(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = "返回",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size((24f * scale).dp)
                    .clickable(
                        interactionSource = backInteractionSource,
                        indication = null,
                        onClick = { onBack() },
                    ),
                contentScale = ContentScale.Fit,
            )

            val titleStyle = TextStyle(
                color = appStyle.textPrimary,
                fontSize = appStyle.fontSize.title,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = game.name,
                modifier = Modifier.align(Alignment.Center),
                style = titleStyle,
            )

            // Reload acts on the current web view and does nothing until one has been set.
            IconButton(
                onClick = { activeWebView.value?.reload() },
                modifier = Modifier.align(Alignment.CenterEnd)
                    .size((40f * scale).dp),
            ) {
                RefreshIconComposable(appStyle, scale)
            }
        }

        AnimatedVisibility(
            visible = isLoading.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The indicator gets the progress holder itself rather than its value, so it reads
            // progress updates directly.
            GameLoadingIndicator(appStyle, progress)
        }

        // Changing the key recreates the web view
        key(webViewKey.intValue) {
            val prefs = viewModel.prefs
            // Changing any key value rebuilds the callback.
            val callback = remember(game, prefs, adController, viewModel, onBack, onItemClick) {
                NovelListContent2(
                    game,
                    prefs,
                    adController,
                    onBack,
                    onItemClick,
                    progress,
                    isLoading,
                    loadCounter,
                    isPending,
                    viewModel,
                    webViewKey,
                    activeWebView,
                    cachedParams,
                )
            }
            // `AndroidView` calls the callback with the context to create the view.
            AndroidView(
                factory = callback,
                modifier = Modifier.fillMaxSize()
                    .navigationBarsPadding(),
            )
        }
    }
}
