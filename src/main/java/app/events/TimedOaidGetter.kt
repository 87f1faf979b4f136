/*
 * Turns a callback-style OAID lookup into a suspend call that resumes with the id or null.
 */
package app.events

import com.github.gzuliyujiang.oaid.IGetter
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class TimedOaidGetter(
  private val tag: String,
  private val getter: ((IGetter) -> Any)
) {
  /**
   * There is no time limit here; callers add one with withTimeoutOrNull. The getter's return value
   * is ignored. A synchronous throw, such as a failed cast inside UiSetup, resumes with null.
   */
  suspend fun get(): String? = suspendCancellableCoroutine { continuation ->
    try {
      val callback = OaidCallback(continuation, tag)
      getter(callback)
    } catch (t: Throwable) {
      AppLog.info("OAID") { "  $tag OAID 获取异常: ${t.message}" }
      if (continuation.isActive) continuation.resume(null)
    }
  }
}
