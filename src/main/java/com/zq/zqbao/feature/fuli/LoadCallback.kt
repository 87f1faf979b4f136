/*
 * Connects an ad SDK's callbacks to a coroutine that is suspended waiting for a Boolean. The kind
 * value chooses the behavior: for load kinds, success resumes with true, and a failure of any kind
 * resumes with false, most kinds logging the code and message first. The caller creates the done
 * flag and also sets it on cancellation, so this callback resumes the coroutine at most once.
 */
package com.zq.zqbao.feature.fuli

import app.ad.AdCallback
import kotlinx.coroutines.CancellableContinuation
import logging.DebugLog
import java.util.concurrent.atomic.AtomicBoolean

class LoadCallback(
    private val done: AtomicBoolean,
    private val continuation: CancellableContinuation<Boolean>,
    private val kind: Int
) :
    AdCallback {
    // Resumes the waiting coroutine only once, and only while it is still active.
    private fun resumeOnce(value: Boolean) {
        if (done.compareAndSet(false, true) && continuation.isActive) {
            continuation.resumeWith(Result.success(value))
        }
    }

    /**
     * Only kinds 0, 2, 4, 5, 8, 9, 11 and 12 resume with true; for the other kinds, such as 6,
     * success does nothing and the result must come from another callback or a failure.
     */
    override fun onSuccess() {
        when (kind) {
            0, 2, 4, 5, 8, 9, 11, 12 -> {
                resumeOnce(true)
            }
        }
    }

    /**
     * A failure always resumes with false; the branch only chooses which log label is written with
     * the code and message.
     */
    override fun onFail(code: Int, message: String) {
        when (kind) {
            0 -> {
                DebugLog.log(StringBuilder("红包雨插屏加载失败: code=").append(code).append(", msg="), message, "message")
                resumeOnce(false)
            }

            1 -> {
                DebugLog.log(StringBuilder("红包雨插屏展示失败: code=").append(code).append(", msg="), message, "message")
                resumeOnce(false)
            }

            2 -> {
                DebugLog.log(StringBuilder("福利任务插屏加载失败: code=").append(code).append(", msg="), message, "message")
                resumeOnce(false)
            }

            3 -> {
                DebugLog.log(StringBuilder("福利任务插屏展示失败: code=").append(code).append(", msg="), message, "message")
                resumeOnce(false)
            }

            4 -> {
                DebugLog.log(StringBuilder("提现插屏加载失败: code=").append(code).append(", msg="), message, "message")
                resumeOnce(false)
            }

            5 -> {
                DebugLog.log(StringBuilder("提现激励视频加载失败: code=").append(code).append(", msg="), message, "message")
                resumeOnce(false)
            }

            6 -> {
                DebugLog.log(StringBuilder("提现插屏展示失败: code=").append(code).append(", msg="), message, "message")
                resumeOnce(false)
            }

            7 -> {
                DebugLog.log(StringBuilder("提现激励视频展示失败: code=").append(code).append(", msg="), message, "message")
                resumeOnce(false)
            }

            8 -> {
                DebugLog.log(StringBuilder("前置插屏加载失败: code=").append(code).append(", msg="), message, "message")
                resumeOnce(false)
            }

            9 -> {
                DebugLog.log(StringBuilder("前置插屏期间激励预加载失败: code=").append(code).append(", msg="), message, "message")
                resumeOnce(false)
            }

            10 -> {
                DebugLog.log(StringBuilder("前置插屏展示失败: code=").append(code).append(", msg="), message, "message")
                resumeOnce(false)
            }

            11 -> {
                DebugLog.log(StringBuilder("游戏前置插屏加载失败: code=").append(code).append(", msg="), message, "message")
                resumeOnce(false)
            }

            // Kind 12 resumes with false without logging.
            12 -> {
                resumeOnce(false)
            }

            else -> {
                // Any kind not listed above, including 13 and larger, takes this logging branch.
                DebugLog.log(StringBuilder("游戏前置插屏展示失败: code=").append(code).append(", msg="), message, "message")
                resumeOnce(false)
            }
        }
    }

    /**
     * Completion has no effect for any kind, so it never resumes the coroutine.
     */
    override fun onComplete() {
        when (kind) {
            3 -> {}
        }
    }
}
