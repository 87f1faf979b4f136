/*
 * Asks the reporter for a timer flush at a fixed interval until its coroutine is cancelled.
 */
package app.events

import kotlinx.coroutines.delay

internal class FlushTimer(
  private val tracker: EventReporter
) {
  suspend fun run() {
    while (true) {
      delay(tracker.flushTimeoutMillis)
      tracker.requestFlush(FlushReason.TIMER)
    }
  }
}
