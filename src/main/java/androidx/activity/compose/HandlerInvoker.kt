// ComposeBackHandler and ComposePredictiveBackHandler are file-private classes of this package.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.activity.compose

import androidx.activity.BackEventCompat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

/**
 * 按 [kind] 把 [handler] 与 [callback] 交给对应的处理函数。
 */
class `HandlerInvoker`(
    val handler: Any?,
    val callback: Function<*>,
    val kind: Int
) : Function0<Any> {
  /**
   * Kind 0 goes to the back handler and 1 to the predictive back handler. Any other value goes to
   * the report-drawn path.
   */
  override fun invoke(): Any {
    return when(kind) {
      // The back handler's and the predictive back handler's callbacks are replaced by the latest
      // ones; the report-drawn path stores the predicate's answer in the flag.
      0 -> (handler as ComposeBackHandler).currentOnBackCompleted = callback as Function0<Unit>
      1 -> (handler as ComposePredictiveBackHandler).currentOnBack = callback as suspend (Flow<BackEventCompat>) -> Unit
      else -> (handler as Ref.BooleanRef).element = (callback as Function0<Boolean>)()
    }
  }
}
