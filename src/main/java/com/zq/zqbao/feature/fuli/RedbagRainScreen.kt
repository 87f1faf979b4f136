package com.zq.zqbao.feature.fuli

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zq.zqbao.feature.caipumine.CaipuMineLambda
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/** A tap on the rain ([FuliTapFeedbackHandler] keeps the last six): where, when, and the packets it caught. */
data class FrameTimer(val x: Float, val y: Float, val nanoTime: Long, val pointerCount: Int)

/** A red packet of the rain ([RedbagRainDropLayerContent]): its path, look and coins; a caught one carries where it was caught. */
data class RainDrop(
    val baseX: Float, val offset: Float, val speed: Float, val sizeDp: Float, val drift: Float, val amplitude: Float,
    val phase: Float, val rotate: Float, val rotateSpeed: Float, val kind: Int, val rewardCoins: Int,
    val anchorY: Float = 0f, val anchorCycleStartTime: Long = 0L,
)

/**
 * fuli red-packet rain (FuliDestination.RedbagRain): the round's screen ([RedbagRainScreenContent]) over the page,
 * its rain clock running while the round plays.
 */
@Composable
fun FuliRedbagRainScreen(onClose: () -> Unit, viewModel: FuliRedbagRainViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val uiState = viewModel.stateFlow.collectAsState()
    val taps = remember { mutableStateListOf<FrameTimer>() }
    val elapsed = remember { mutableLongStateOf(0L) }
    // The page's appear and leave (CaipuMineLambda kind 2, DisposeHandler kind 2): an opening after a round
    // has left the intro starts a fresh round; leaving gives the round up.
    @Suppress("UNCHECKED_CAST")
    DisposableEffect(viewModel, effect = CaipuMineLambda(viewModel, 2) as DisposableEffectScope.() -> DisposableEffectResult)
    LaunchedEffect(uiState.value.phase) {
        while (uiState.value.phase == AdPhase.Playing) withFrameMillis { elapsed.longValue = System.currentTimeMillis() - uiState.value.roundStartMillis }
    }
    BoxWithConstraints(Modifier.fillMaxSize()) {
        RedbagRainScreenContent(true, true, LocalHapticFeedback.current, viewModel, context, taps, onClose, 1.0, uiState,
            context.applicationContext, elapsed).invoke(this)
    }
}

/** The round's interstitial after a tap ([FuliTapFeedbackHandler]): counted, shown, and waited for until it closes. */
suspend fun FuliInterstitialShower(viewModel: FuliRedbagRainViewModel, activity: Activity) {
    viewModel.rewardedShownCount++
    viewModel.lastShownMillis = System.currentTimeMillis()
    suspendCancellableCoroutine<Unit> { done ->
        viewModel.advHelper.showInterstitialAd(activity, onShown = {}, onFinished = { if (done.isActive) done.resume(Unit) })
    }
}

/** The red-packet rain's layers and overlays ([RedbagRainScreenContent]). */
object LevelCard {
    /** Twelve packets falling on the rain's clock; a caught one is one tap for [onTap] (packets, x, y). */
    @Composable
    fun RedbagGameLayer(modifier: Modifier, roundStartMillis: Long, elapsedMillis: Long, soundEnabled: Boolean, hapticsEnabled: Boolean,
                        onTap: (Int, Float, Float) -> Unit) {
        val drops = remember { List(12) { i -> RainDrop((i + 0.5f) / 12f, i * 0.37f % 1f, 1f + i % 3 * 0.2f, 40f, 0f, 0.03f, i / 12f, 0f, 30f, i % 4 / 3, 1) } }
        val caught = remember(roundStartMillis) { IntArray(drops.size) { -1 } }
        val sources = remember { List(drops.size) { MutableInteractionSource() } }
        val packet = remember { ColorPainter(Color(0xFFE53935)) }
        BoxWithConstraints(modifier) {
            RedbagRainDropLayerContent(LocalDensity.current, drops, elapsedMillis / 3_000f, caught, packet, packet, packet,
                roundStartMillis > 0L, sources) { _, _, drop -> onTap(drop.rewardCoins, drop.baseX, drop.anchorY) }
        }
    }

    /** Each tap's "+1" where it was, gone after 700 ms. */
    @Composable
    fun RedbagEffectsLayer(taps: SnapshotStateList<FrameTimer>, onEffectFinished: (Any?) -> Unit) {
        val density = LocalDensity.current
        taps.forEach { tap ->
            LaunchedEffect(tap) { delay(700); onEffectFinished(tap) }
            Text("+${tap.pointerCount}", Modifier.offset(with(density) { tap.x.toDp() }, with(density) { tap.y.toDp() }),
                color = Color(0xFFFFF4A6), fontSize = 24.sp)
        }
    }

    /** The round's seconds left, and leaving. */
    @Composable
    fun RedbagExitButton(onExit: () -> Unit, remainingMillis: Long) {
        Column(Modifier.fillMaxSize()) {
            TextButton(onClick = onExit) { Text("退出") }
            Text("${(remainingMillis + 999) / 1000}s", color = Color.White)
        }
    }

    @Composable
    fun RedbagReadyOverlay(onClose: () -> Unit, onStart: () -> Unit) {
        Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
            Text("金币红包雨", color = Color.White, fontSize = 28.sp)
            Button(onClick = onStart) { Text("开始") }
            TextButton(onClick = onClose) { Text("返回") }
        }
    }

    @Composable
    fun RedbagCountdownOverlay(onFinished: () -> Unit, seconds: Int) {
        Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
            Text("$seconds", color = Color.White, fontSize = 64.sp)
        }
    }

    @Composable
    fun RedbagExitConfirmDialog(onContinue: () -> Unit, onExit: () -> Unit) {
        AlertDialog(onDismissRequest = onContinue, confirmButton = { TextButton(onClick = onContinue) { Text("继续") } },
            dismissButton = { TextButton(onClick = onExit) { Text("退出") } }, text = { Text("退出后本轮红包不计入奖励") })
    }

    /** The packets caught and their claim. */
    @Composable
    fun RedbagResultOverlay(score: Int, speed: Double, claimed: Boolean, claiming: Boolean, onClaim: () -> Unit) {
        Column(Modifier.fillMaxSize().background(Color(0x99000000)), Arrangement.Center, Alignment.CenterHorizontally) {
            Text("抢到${score}个红包", color = Color.White, fontSize = 24.sp)
            Button(onClick = onClaim, enabled = !claimed && !claiming) { Text("领取") }
        }
    }
}
