package androidx.activity.compose

import kotlin.jvm.internal.C_2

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
      0 -> BackHandlerKt.f(handler as ComposeBackHandler, callback as Function0<Unit>)
      1 -> PredictiveBackHandlerKt.e(handler as ComposePredictiveBackHandler, callback as Function2<*, *, *>)
      else -> ReportDrawnComposition.b(handler as C_2, callback as Function0<Unit>)
    }
  }
}
