package app.events

/**
 * Why a batch of user events is sent: the 8 s timer (batches of 20), a full buffer (up to 50), or the
 * main screen's exit dialog (shown, exit confirmed) so events reach the server before the app closes.
 */
enum class FlushReason(val value: String) {
    TIMER("timer"),
    BATCH_SIZE("batch_size"),
    EXIT_CONFIRM_SHOW("exit_confirm_show"),
    EXIT_CONFIRM_EXIT_CLICK("exit_confirm_exit_click")
}

/** The flush reasons under the name the main screen's exit dialog uses. */
typealias AnalyticsEvent = FlushReason

/** What the reporter's queue carries: an event to buffer (TrackEvent) or a flush request. */
internal sealed interface UploadEvent

internal data class FlushEvent(val reason: FlushReason) : UploadEvent
