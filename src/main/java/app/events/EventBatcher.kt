/*
 * Reads upload entries from the reporter's queue in order and groups event items into one batch,
 * handing it to the reporter for sending.
 */
package app.events

import com.zq.zqbao.data.remote.model.UserEventItem

internal class EventBatcher(
  private val tracker: EventReporter
) {
  @Suppress("EXPERIMENTAL_API_USAGE")
  suspend fun run() {
    val batch = ArrayDeque<UserEventItem>()

    // 依次读取队列中的事件
    for (candidate in tracker.queue) {
      // An event is added, then the reporter may trim the oldest entries. A size-triggered send
      // happens once the primary batch size is reached. A flush request sends whatever is held,
      // tagged with that request's reason.
      when (candidate) {
        is TrackEvent -> {
          batch.addLast(candidate.event)
          tracker.dropOldest(batch)

          if (batch.size >= tracker.primaryBatchSize) {
            tracker.sendBatch(batch, FlushReason.BATCH_SIZE)
          }
        }

        is FlushEvent -> {
          tracker.sendBatch(batch, candidate.reason)
        }
      }
    }
  }
}
