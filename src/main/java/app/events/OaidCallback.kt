/*
 * Bridges the OAID library's callback interface to a suspended coroutine, so the library's answer
 * becomes that coroutine's result.
 */
package app.events

import com.github.gzuliyujiang.oaid.IGetter
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * OAID 回调实现，将异步结果转为协程返回值。
 */
internal class OaidCallback(
  private val continuation: CancellableContinuation<String?>,
  private val tag: String
) : IGetter {

  override fun onOAIDGetComplete(result: String?) {
    try {
      // The isActive check skips resuming once the waiting coroutine has been cancelled, for
      // example by a caller's timeout. Any throw from resume is caught and logged, not passed back
      // to the library.
      if (continuation.isActive) {
        continuation.resume(result)
      }
    } catch (t: Throwable) {
      AppLog.info("OAID") { "  $tag OAID 完成回调异常: ${t.message}" }
    }
  }

  /**
   * An error resumes with null so the caller moves on to its next source, not waiting for a
   * timeout.
   */
  override fun onOAIDGetError(error: Exception?) {
    try {
      AppLog.info("OAID") { "  $tag OAID 获取失败: ${error?.message}" }
      if (continuation.isActive) {
        continuation.resume(null)
      }
    } catch (t: Throwable) {
      AppLog.info("OAID") { "  $tag OAID 失败回调异常: ${t.message}" }
    }
  }
}
