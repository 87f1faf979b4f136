/*
 * Implements one single-argument function object whose behaviour is picked by a case number fixed
 * at construction, so many unrelated callbacks share one class. Each case casts the argument and
 * the captured value to the types it expects, then returns either a result or Unit. A case paired
 * with the wrong types fails with ClassCastException. The cases cover effect setup returning a
 * DisposeHandler, drawing an outlined box, emitting list items, handling a rewarded-ad close on
 * HomeViewModel, header and JSON lookups, and building serial descriptors.
 */
package com.zq.zqbao.feature.caipumine

import app.ad.AdType
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import com.solnoza.reader.feature.novel.DisposeHandler
import com.zq.zqbao.feature.agent.RecordItemContent
import com.zq.zqbao.feature.fuli.AdPhase
import com.zq.zqbao.feature.fuli.FuliWithdrawViewModel
import com.zq.zqbao.feature.fuli.PendingTaskState
import com.zq.zqbao.feature.fuli.RedbagRainViewModel
import com.zq.zqbao.feature.fuli.RewardAdState
import com.zq.zqbao.feature.fuli.TapGuideDismissAction
import com.zq.zqbao.feature.fuli.WithdrawChannel
import com.zq.zqbao.feature.game.GameStateHolder
import com.zq.zqbao.feature.question.HomeViewModel
import com.zq.zqbao.feature.question.RewardAdConfigTask
import com.zq.zqbao.feature.question.RewardAdPreloadTask
import com.zq.zqbao.feature.question.RewardQueryTask
import com.zq.zqbao.feature.splash.SplashViewModel
import app.ui.actions.ItemContentTypeProvider
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import okhttp3.Request

/** Shared single-argument lambda; [caseIndex] selects which body runs on [captured]. */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class CaipuMineLambda(
    val captured: Any?,
    val caseIndex: Int,
) : (Any?) -> Any? {
    /**
     * Dispatches on caseIndex. p1 is the call argument, and captured is the single value bound
     * when the instance was made.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val disposableEffectScope = (p1 as DisposableEffectScope)
                // The scope is not used. The result is a DisposeHandler over the captured view
                // model with selector 1.
                DisposeHandler(captured as MineViewModel, 1)
            }
            1 -> {
                val drawScope = (p1 as DrawScope)
                val topLeft = Offset.Zero
                // Corner radius and stroke width are converted from dp to pixels with the draw
                // scope's density, so the outline scales with the screen. The rectangle covers the
                // full drawing size from the origin.
                val cornerRadius = CornerRadius(with(drawScope) { 4.dp.toPx() })
                drawScope.drawRoundRect(
                    color = Color(0xFFCFCFCF),
                    topLeft = topLeft,
                    size = drawScope.size,
                    cornerRadius = cornerRadius,
                    style = Stroke(width = with(drawScope) { 1.dp.toPx() }, pathEffect = captured as PathEffect)
                )
                Unit
            }
            2 -> {
                val disposableEffectScope = (p1 as DisposableEffectScope)
                val receiver: RedbagRainViewModel = captured as RedbagRainViewModel
                // The start-up work runs only while hasStarted is false, and it sets that flag
                // itself. Later entries only return a new handler.
                if (!receiver.hasStarted) {
                    val state = receiver.state.value
                    // A new round begins unless the state is still in Intro with the round not
                    // ended. For example, phase Intro with roundEnded false keeps the current
                    // round, while any other phase or an ended round calls resetRound.
                    val beginNewRun = ((state as RewardAdState).phase != AdPhase.Intro) || receiver.roundEnded
                    if (beginNewRun) {
                        receiver.resetRound()
                    }
                    receiver.hasStarted = true
                    receiver.paused = false
                    receiver.trackEvent(10037, "source=page_appear")
                    receiver.queryBalanceAndQuota()
                    // The tap-guide task runs in viewModelScope, so its lifetime follows the view
                    // model rather than this composition.
                    receiver.viewModelScope.launch(block = TapGuideDismissAction(receiver, null))
                }
                DisposeHandler(receiver, 2)
            }
            3 -> {
                val pendingTaskState = (p1 as PendingTaskState)
                // Tasks are matched by id alone, so two states with equal ids count as the same
                // even if their other fields differ.
                pendingTaskState.id == (captured as PendingTaskState).id
            }
            4 -> {
                val density = (p1 as Density)
                // Horizontal pixel offset from the animated value, rounded to the nearest integer:
                // 12.6 gives IntOffset(13, 0). The density argument is not used.
                IntOffset(((captured as Animatable<*, *>).value as Number).toFloat().roundToInt(), 0)
            }
            5 -> {
                val lazyListScope = (p1 as LazyListScope)
                val records = captured as List<*>
                // Emits one item per record with no keys, so items are tracked by position.
                // Content types and item bodies both read the same records list.
                lazyListScope.items(
                    records.size,
                    null,
                    ItemContentTypeProvider(records, 21),
                    composableLambdaInstance(
                        -1091073711,
                        true,
                        RecordItemContent(records, 4)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                Unit
            }
            6 -> {
                val channel = (p1 as WithdrawChannel)
                // Only the channel id reaches selectPaymentMethod, not the channel object.
                val method = channel.id
                (captured as FuliWithdrawViewModel).selectPaymentMethod(method)
                Unit
            }
            7 -> {
                val disposableEffectScope = (p1 as DisposableEffectScope)
                DisposeHandler(captured as GameStateHolder, 3)
            }
            // Maps an integer percentage to a fraction, so 75 becomes 0.75f. Values outside 0..100
            // are stored as they are.
            8 -> {
                (captured as MutableFloatState).floatValue = (p1 as Int) / 100f
                Unit
            }
            9 -> {
                val isRewarded = p1 as Boolean
                val viewModel = captured as HomeViewModel
                // The rewarded type leaves the active ad set before any follow-up. Media playback
                // is resumed only if the ad had paused it.
                viewModel.adManager.activeAdTypes.remove(AdType.REWARDED)
                if (viewModel.mediaPausedByAd.value) {
                    viewModel.sendMediaAction("com.zq.zqbao.media.ACTION_RESUME")
                }
                // The session id is read here, before dismissAdLoading and refreshRewardState, so
                // the close event records whether an id existed at close time. It is read again
                // after those calls.
                val lastSessionId = viewModel.lastAdSessionId
                viewModel.logEvent(
                    "reward_ad_close",
                    "isRewarded=" + isRewarded + ",hasAdSessionId=" + !lastSessionId.isNullOrBlank()
                )
                viewModel.dismissAdLoading()
                viewModel.refreshRewardState()
                // Null becomes empty and whitespace is trimmed. A blank id skips the query.
                // Otherwise any earlier query job is cancelled and replaced, so the newest
                // session's query is the one kept in rewardQueryJob.
                val sessionId = (viewModel.lastAdSessionId?.trim() ?: "").trim()
                if (sessionId.isBlank()) {
                    viewModel.logEvent("reward_query_skip", "reason=ad_session_empty")
                } else {
                    viewModel.rewardQueryJob?.cancel(null)
                    viewModel.rewardQueryJob =
                        viewModel.viewModelScope.launch(block = RewardQueryTask(null, viewModel, sessionId))
                }
                // Preloading happens only when the flag is exactly "1". With a non-empty code id
                // the ad is preloaded directly; otherwise RewardAdConfigTask is launched instead.
                if (viewModel.prefs.rewardPreloadFlag() == "1") {
                    val codeId = viewModel.rewardCodeId
                    if (codeId != null && codeId.length != 0) {
                        viewModel.viewModelScope.launch(block = RewardAdPreloadTask(null, viewModel, codeId))
                    } else {
                        viewModel.viewModelScope.launch(block = RewardAdConfigTask(viewModel, null))
                    }
                }
                Unit
            }
            10 -> {
                val context = (p1 as Context)
                val frameLayout: View = FrameLayout(context)
                // The work is posted to the view's queue rather than run inline, so it does not
                // execute during this factory call.
                frameLayout.post(androidx.constraintlayout.motion.widget.a_2(15, captured as SplashViewModel, frameLayout))
                frameLayout
            }
            11 -> {
                // Returns the group at that index, which is null when the group took no part in
                // the match. An index out of range throws.
                val index = p1 as Int
                (captured as MatchGroupCollection)[index]
            }
            12 -> {
                val name = p1 as String
                // All values of the header are joined with ", ". For example, Accept with values a
                // and b gives "Accept=a, b", and a missing header gives "Accept=".
                val headerValues = (captured as Request).headers.values(name)
                "${name}=${headerValues.joinToString()}"
            }
            13 -> {
                val key = p1 as String
                // Returns the string form of a primitive field, or of the first element when the
                // field is an array. For example, {"k":["x","y"]} gives "x" and {"k":5} gives "5".
                // A missing key, a JSON null, an object, an empty array or a non-primitive first
                // element gives null.
                val element = (captured as JsonObject).get(key)
                var value: String? = null
                if (element != null) {
                    if (element.isJsonArray) {
                        val arr: JsonArray = element.asJsonArray
                        val first = arr.firstOrNull()
                        if (first != null && first.isJsonPrimitive) {
                            value = first.asString
                        }
                    } else if (element.isJsonPrimitive) {
                        value = element.asString
                    }
                }
                value
            }
            14 -> {
                val objectBuilder = (p1 as ClassSerialDescriptorBuilder)
                // Describes a two-field structure: a string "type" followed by a contextual
                // "value". The value's serial name embeds the base class's simple name, so base
                // class Shape gives "kotlinx.serialization.Polymorphic<Shape>". A class without a
                // simple name gives "Polymorphic<null>".
                objectBuilder.element("type", String.serializer().descriptor)
                val name = "kotlinx.serialization.Polymorphic<" +
                    (captured as PolymorphicSerializer<*>).baseClass.simpleName + ">"
                objectBuilder.element("value", buildSerialDescriptor(name, SerialKind.CONTEXTUAL))
                Unit
            }
            else -> {
                // Every case number not matched above lands here, including negative ones.
                val i = p1 as Int
                val descriptor = captured as SerialDescriptor
                // Builds "name: …" for element i. i must be a valid index of the descriptor.
                descriptor.getElementName(i) + ": " + descriptor.getElementDescriptor(i).serialName
            }
        }
    }
}
