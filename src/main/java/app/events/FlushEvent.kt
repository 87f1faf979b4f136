package app.events

/** Why a batch of user events is sent: the 8 s timer (batches of 20) or a full buffer (up to 50). */
enum class FlushReason(val value: String) {
    TIMER("timer"),
    BATCH_SIZE("batch_size")
}

/** What the reporter's queue carries: an event to buffer (TrackEvent) or a flush request. */
internal sealed interface UploadEvent

internal data class FlushEvent(val reason: FlushReason) : UploadEvent
