/*
 * Packs several unrelated three-argument callbacks into one Function3 whose caseIndex picks the
 * branch; owner and extra are cast to whatever that branch expects. Case 0 starts a feed-ad load
 * for a scene and key. Case 1 reports a flip-card popup event and resets the popup state. Case 2
 * applies a resolved Typeface span to a range of text, and the remaining cases unlock a Mutex.
 * Every branch returns Unit.
 */
package com.solnoza.reader.feature.novel

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.SpanStyle
import android.text.style.TypefaceSpan
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.model.FuliTaskItem
import com.zq.zqbao.feature.fuli.FlipCardPopupState
import com.zq.zqbao.feature.fuli.FuliViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class NovelSceneActionLambda(val caseIndex: Int, val owner: Any?, val extra: Any?) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val sceneId = p1 as String
                val feedKey = p2 as String
                val advWidthDp = p3 as Float
                val activity = findActivity(extra as Context)
                val viewModel = owner as NovelViewModel
                val scene: String = sceneId.trim()
                // A blank or whitespace-only sceneId falls back to "novel_store", and a blank
                // feedKey then falls back to that scene, so " " and "" resolve to key
                // "novel_store".
                val effectiveScene: String = if (scene.isBlank()) "novel_store" else scene
                val keyRaw: String = feedKey.trim()
                val feedAdKey: String = if (keyRaw.isBlank()) effectiveScene else keyRaw
                val jobsForScene = viewModel.feedAdJobs[feedAdKey]
                // A still-running job for this key makes the call a no-op; a finished or missing
                // job lets the request go ahead.
                if (jobsForScene == null || !jobsForScene.isActive) {
                    var shouldLoad = true
                    val state = viewModel.goodBooksFeedAdUiState.value.adStates[feedAdKey]
                    // 已展示或正在加载时不再重复请求
                    if (state != null && (state.visible || state.isLoading)) {
                        shouldLoad = false
                    }
                    if (shouldLoad) {
                        // Tokens count up per key starting at 1, so a stored 4 becomes 5. The new
                        // token goes into the loading state, the skip path and the load task.
                        val token: Long = (viewModel.pendingRequestTokens[feedAdKey] ?: 0L) + 1L
                        viewModel.pendingRequestTokens[feedAdKey] = token
                        var positiveWidthDp: Float? = null
                        if (advWidthDp > 0.0f) positiveWidthDp = advWidthDp
                        // Zero or negative widths use 343 dp; for example, -1 becomes 343 and
                        // 360.5 stays as given.
                        val useWidthDp: Float = positiveWidthDp ?: 343.0f
                        viewModel.feedAdSlots.release(feedAdKey)
                        val loadingState = GoodBooksFeedAdState(
                            effectiveScene,
                            feedAdKey,
                            true,
                            token,
                            false
                        )
                        // The loading state is published before the skip check, so the skip path
                        // must clear it again with the same token.
                        viewModel.updateFeedAdState(feedAdKey, loadingState)
                        if (viewModel.shouldSkipAdRequest("feed/$effectiveScene")) {
                            viewModel.clearFeedAdLoading(token, feedAdKey)
                            viewModel.logAdEvent(
                                "跳过好书推荐信息流广告请求",
                                "小说广告",
                                properties = mapOf(
                                    "sceneId" to effectiveScene,
                                    "feedKey" to feedAdKey,
                                    "reason" to "审核模式"
                                )
                            )
                        } else {
                            // Storing the job under feedAdKey is what lets the isActive check
                            // above reject repeat calls while the load runs.
                            viewModel.feedAdJobs[feedAdKey] = viewModel.viewModelScope.launch {
                                FeedAdLoadTask(
                                    viewModel,
                                    feedAdKey,
                                    token,
                                    effectiveScene,
                                    useWidthDp,
                                    250.0f,
                                    activity
                                ).run()
                            }
                        }
                    }
                }
            }
            1 -> {
                val item = p1 as FuliTaskItem
                val action = p2 as String
                val index = p3 as Int
                // The action "watch_video" reports under one event id; any other action string
                // reports under the other.
                val id = if (action == "watch_video") 10024 else 10052
                val detail = "source=flip_card_popup,action=$action,index=$index,taskKey=${item.taskKey},flowType=${item.flowType}"
                (owner as FuliViewModel).reportEvent(id, detail)
                (extra as MutableState<Any?>).value = FlipCardPopupState()
            }
            2 -> {
                val style = p1 as SpanStyle
                val start = p2 as Int
                val end = p3 as Int
                // Null weight, style and synthesis in the SpanStyle default to Normal, Normal and
                // All before extra resolves the Typeface.
                val typeface = (extra as Function4<Any?, Any?, Any?, Any?, Any?>)(
                    style.fontFamily,
                    style.fontWeight ?: FontWeight.Normal,
                    style.fontStyle ?: FontStyle.Normal,
                    style.fontSynthesis ?: FontSynthesis.All
                ) as Typeface
                // SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted exactly at start or end does
                // not take the typeface.
                return (owner as Spannable).setSpan(TypefaceSpan(typeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Releases the lock only for the owner object passed as extra.
            3 -> {
                (owner as Mutex).unlock(extra)
            }

            else -> {
                // The lock was handed to a waiter that was cancelled meanwhile: release it whoever
                // holds it (unlock(null) skips the owner check).
                (owner as Mutex).unlock(null)
            }

        }
        return Unit
    }

}
