package com.solnoza.reader.feature.novel

import app.ad.AdCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * The SDK load callback of the reader's chapter feed ad ([NovelFeedAdLoader]): the first outcome resumes the waiting
 * load with true (loaded) or false (failed, logged and reported); a late one, or one after the wait was given up
 * ([completed]), is dropped.
 */
class SceneLoadCallback(
    private val sceneId: String,
    private val flowType: Int,
    private val codeId: String,
    private val viewModel: NovelViewModel,
    private val completed: AtomicBoolean,
    private val continuation: CancellableContinuation<Boolean>,
) : AdCallback {
    override fun onSuccess() {
        if (completed.compareAndSet(false, true)) continuation.resume(true)
    }

    override fun onFail(code: Int, msg: String) {
        if (!completed.compareAndSet(false, true)) return
        DebugLog.v("小说章节自渲染信息流SDK加载失败: sceneId=$sceneId, flowType=$flowType, codeId=$codeId, code=$code, msg=$msg")
        viewModel.logAdEvent("章节自渲染信息流SDK加载失败", "小说广告",
            extra = mapOf("sceneId" to sceneId, "flowType" to flowType, "codeId" to codeId, "code" to code, "reason" to msg))
        continuation.resume(false)
    }

    override fun onComplete() {}
}
