/*
 * Turns the callback-based feed ad load into a suspending call that resumes with the Boolean
 * delivered through SceneLoadCallback, which is given a completed flag and the continuation.
 */
package com.solnoza.reader.feature.novel

import android.app.Activity
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 章节自渲染信息流广告加载器
 */
class NovelFeedAdLoader(
    private val flowType: Int,
    private val activity: Activity?,
    private val adManager: NovelViewModel,
    private val codeId: String,
    private val sceneId: String
) {
    suspend fun load(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val completed = AtomicBoolean(false)
            // 343 × 260 dp, into the reader's feed key.
            adManager.advHelper.loadFeedAd(codeId, 343f, 260f,
                SceneLoadCallback(sceneId, flowType, codeId, adManager, completed, continuation), activity, "novel_reader_feed")
            // On cancellation, such as a timeout in the caller, the flag handed to the callback is
            // set to true.
            continuation.invokeOnCancellation {
                completed.set(true)
            }
        }
    }
}
