/*
 * Queue entry that carries one user event for EventBatcher to add to its batch.
 */
package app.events

import com.zq.zqbao.data.remote.model.UserEventItem

internal data class TrackEvent(
  val event: UserEventItem
) : UploadEvent {
  override fun toString(): String = "Track(event=$event)"
}
